/*
 * Marker event with no fields, so only its type carries meaning.
 */
package com.zennorel.panasia.ui.circle.event

class CircleTabHasUnReadEvent
