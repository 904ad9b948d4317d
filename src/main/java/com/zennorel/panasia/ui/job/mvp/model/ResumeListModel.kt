/*
 * Holds one resume-list entry as an immutable data class whose properties are all non-null and
 * have no defaults, with nested lists of education history and hoped-for jobs.
 */
package com.zennorel.panasia.ui.job.mvp.model

/**
 *
 * @Desc ：简历列表model
 */
data class ResumeListModel(
    val advantage: String,
    val avatar: String,
    val education: Int,
    val education_exp_info: List<EducationExpInfo>,
    val education_name: String,
    val email: String,
    val hope_id: Int,
    val hope_list: List<Hope>,
    val id: Int,
    val job_name: String,
    val name: String,
    val phone: String,
    val phone_status: Int,
    val salary: String,
    val sex: String,
    val visible: Int,
    val work_exp: String,
    val work_place: String
) {
    /**
     * One education entry; study_from and study_to stay plain strings, with no date parsing here.
     */
    data class EducationExpInfo(
        val education_type: String,
        val major: String,
        val school_name: String,
        val study_from: String,
        val study_to: String
    )

    /**
     * One hoped-for job; hope_id, job_name, salary and work_place repeat names found on the outer
     * class.
     */
    data class Hope(
        val city_id: Int,
        val city_name: String,
        val country_id: Int,
        val country_name: String,
        val hope_id: Int,
        val industry: String,
        val job_name: String,
        val province_id: Int,
        val province_name: String,
        val salary: String,
        val work_place: String
    )
}
