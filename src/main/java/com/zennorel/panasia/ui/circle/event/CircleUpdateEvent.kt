/*
 * Event class with no fields, so its type alone is the signal.
 */
package com.zennorel.panasia.ui.circle.event

class CircleUpdateEvent
