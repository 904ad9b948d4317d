package com.zennorel.business.model

import android.location.Location

/**
 * Posted on the EventBus by LocationHelper with each new device location.
 */
class LocationEvent(val location: Location)
