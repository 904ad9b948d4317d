package com.zennorel.panasia.ui.job.mvp.model

import com.google.gson.annotations.SerializedName

/** A job's description text (?ct=job&ac=job_desc_info), sent back by editJobResponsibility. */
data class JobResponsibilityModel(
    @SerializedName("job_id") var jobId: Int = 0,
    @SerializedName("job_desc") var jobDesc: String = ""
)
