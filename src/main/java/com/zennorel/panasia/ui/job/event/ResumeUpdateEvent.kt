/*
 * Declares an empty event type with no fields and no posting helper.
 */
package com.zennorel.panasia.ui.job.event

class ResumeUpdateEvent {
}
