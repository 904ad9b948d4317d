package com.zennorel.panasia.ui.qa.model

/** A row of the member's answered questions (?ct=qa&ac=my_comment): the same fields as a question. */
typealias QuestionList = QuestionModel
