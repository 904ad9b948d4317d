package com.zennorel.panasia.ui.job.mvp.model

/** The answer of ?ct=job&ac=resume_init: the id of the member's (new or existing) resume. */
data class ResumeInitModel(var resume_id: Int = 0)
