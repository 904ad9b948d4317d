/*
 * Holds the app's server endpoint strings as compile-time constants, grouped into regions by
 * feature. Most values are query strings that pick a module with a ct value and an action with an
 * ac value. A few start with a slash before the query, and a few are slash-separated paths with no
 * query at all, so the code that joins them to a base address must handle all three forms. Because
 * each is a const val, its literal is inlined into every caller at compile time, so changing one
 * means recompiling every module that reads it. Several names carry identical strings, and editing
 * one leaves its twin unchanged.
 */
package com.zennorel.panasia.api

/**
 * 创建服务api
 */
object ApiSettings {
    //region 私信
    /**
     * 汽车资讯列表
     */
    const val carNewsList = "?ct=car_news&ac=get_list"
    /**
     * 消息列表
     */
    const val memberCenterMessageList = "?ct=member_center&ac=message_list"
    /**
     * 获取用户消息各类型未读数量
     */
    const val messageUnreadCount = "?ct=message&ac=get_unread_nums"
    /**
     * 删除会员中心
     */
    const val memberPublishDelete = "?ct=member_publish&ac=del_publish"
    /**
     * 点赞谁的列表
     */
    const val memberPublishAdmireList = "?ct=member_publish&ac=admire_list"
    /**
     * 添加点赞
     */
    const val memberPublishAddAdmire = "?ct=member_publish&ac=add_admire"
    /**
     *
     * 取消点赞
     */
    const val memberPublishCancelAdmire = "?ct=member_publish&ac=cancel_admire"
    /**
     * 本地生活tab列表数据
     */
    const val localManagerMainList: String = "?ct=local_manager&ac=main_list"
    /**
     * 本地生活tab详情模块数据
     */
    const val localManagerDetail: String = "?ct=local_manager&ac=detail"
    /**
     * 本地生活tab详情模块 -- 模块内容详情
     */
    const val localManagerDetailContent: String = "?ct=local_manager&ac=detail_content"
    /**
     * 本地生活tab商家搜索
     */
    const val localManagerNearStore: String = "?ct=local_manager&ac=get_near_store"
    /**
     * 二手车推荐车辆
     */
    const val carSecondHandRecommend: String = "?ct=car&ac=sechand_car_recom"
    /**
     * 教育资讯文章频道
     */
    const val educationNewsChannelList: String = "?ct=education_news&ac=channel_list"
    /**
     * 教育资讯首页
     */
    const val educationNewsIndex: String = "?ct=education_news&ac=index"
    /**
     * 听说教育
     */
    const val educationList: String = "?ct=education&ac=get_list"
    /**
     * 新车推荐
     */
    const val carNewCarRecommend: String = "?ct=car&ac=new_car_recom"
    /**
     * 问答搜索列表
     */
    const val qaMainList: String = "?ct=qa&ac=main_list"
    /**
     * 问答 - 发布问题
     */
    const val qaQuestionAdd: String = "?ct=qa&ac=add_qa"
    /**
     * 问答 我的问题列表
     */
    const val qaMyQuestion: String = "?ct=qa&ac=my_question"
    /**
     * 问答 - 删除问题答案
     */
    const val qaAnswerDelete: String = "?ct=qa&ac=del_answer"
    /**
     * 问答 - 删除问题
     */
    const val qaQuestionDelete: String = "?ct=qa&ac=del_question"
    /**
     * 问答 - 答案编辑
     */
    const val qaAnswerEdit: String = "?ct=qa&ac=edit_answer"
    /**
     * 问答详情
     */
    const val qaDetailList: String = "?ct=qa&ac=detail_list"
    /**
     * 问答采纳答案
     */
    const val qaAdoption: String = "?ct=qa&ac=adoption"
    /**
     * 发布问题答案
     */
    const val qaAnswerAdd: String = "?ct=qa&ac=add_answer"
    /**
     * 我的问答评论
     */
    const val qaMyComment: String = "?ct=qa&ac=my_comment"
    /**
     * 初始化配置
     */
    const val initConfig: String = "initconf"
    /**
     * 获取会员评论
     */
    const val commentMemberComment: String = "?ct=comment&ac=member_comment"
    //endregion

    //region 动态==============================================================================
    /**
     * 搜索列表
     */
    const val memberPublishSearchList = "?ct=member_publish&ac=search_list"
    /**
     * 动态列表
     */
    const val memberPublishDynamicList = "?ct=member_publish&ac=dynamic_list"
    /**
     * 关注列表
     */
    const val memberPublishFocusList = "?ct=member_publish&ac=focus_list"
    /**
     * 个人动态
     */
    const val memberPublishMemberDynamic = "?ct=member_publish&ac=member_dynamic"
    /**
     * 我关注
     */
    const val memberFocusMyFocus = "?ct=member_focus&ac=my_focus"
    /**
     * 我的粉丝
     */
    const val memberFocusMyFans = "?ct=member_focus&ac=my_fans"
    /**
     * 发布会员中心
     */
    const val memberPublishAdd = "?ct=member_publish&ac=add_publish"
    /**
     * 上传
     */
    const val uploadCloud = "?ct=upload&ac=cloud"
    /**
     * 举报
     */
    const val memberPublishComplaint = "?ct=member_publish&ac=complaint"
    /**
     * 屏蔽
     */
    const val memberPublishAddShieldMember = "?ct=member_publish&ac=add_shield_member"
    /**
     * 评论列表
     */
    const val commentList = "?ct=comment&ac=get_list"

    /**
     * 动态详情
     */
    const val memberPublishDetail = "?ct=member_publish&ac=detail"
    /**
     * 发表评论
     */
    const val commentAdd = "?ct=comment&ac=add_comment"
    /**
     * 取消点赞
     */
    const val commentCancelAdmire = "?ct=comment&ac=cancel_admire"
    /**
     * 点赞
     */
    const val commentAdmire = "?ct=comment&ac=admire"

    /**
     * 汽车资讯搜索
     */
    const val carNewsSearchList = "?ct=car_news&ac=search_list"
    //endregion


    //region 登录注册=============================================================================
    /**
     * 登录
     */
    const val memberLogin = "?ct=member&ac=login"
    /**
     * 注册
     */
    const val memberRegister = "?ct=member&ac=register"
    /**
     * 忘记密码
     */
    const val memberForgetPassword = "?ct=member&ac=forget_password"
    /**
     * 发邮件
     */
    const val memberSendEmail = "?ct=member&ac=send_email"
    /**
     * 意见反馈列表
     */
    const val memberCenterFeedbackList = "?ct=member_center&ac=feedback_list"

    /**
     * Uses the message module with the comment-message list action. It and the next two constants
     * differ only in the ac value, so a caller chooses one of the three by message kind.
     */
    const val messageCommentList = "?ct=message&ac=get_comment_message_list"
    /**
     * Same message module as the line above, with the system-message list action. If the server
     * renames the module, this ct part must change together with its two neighbours.
     */
    const val messageSystemList = "?ct=message&ac=get_system_message_list"
    /**
     * Third of the message-list trio, using the like-message action. It is separate from
     * messageUnreadCount, messageRead and messageList, which call other actions of the same
     * module.
     */
    const val messageLikeList = "?ct=message&ac=get_like_message_list"
    /**
     * 消息已读
     */
    const val messageRead = "?ct=message&ac=message_read"

    //endregion

    //region  首页缓存列表页 未注释地址
    /**
     * 二手车猜你喜欢
     */
    const val carSecondHandGuessLove: String = "?ct=car&ac=sechand_car_guess_love"
    /**
     * 教育调查热搜数据
     */
    const val educationHotList: String = "?ct=education&ac=hot_list"
    /**
     * 本地生活全部列表
     */
    const val localManagerAllList: String = "?ct=local_manager&ac=get_all_list"
    /**
     * 二手车最新车辆
     */
    const val carSecondHandNewest: String = "?ct=car&ac=sechand_car_newest"
    /**
     * 新车品牌列表
     */
    const val carBrandList: String = "?ct=car&ac=brand_list"
    /**
     * 大全tab
     */
    const val carMainCar: String = "?ct=car&ac=main_car"
    /**
     * 汽车大全车系列表 返回车系列表
     */
    const val carBrandSeriesList: String = "?ct=car&ac=brand_series_list"
    /**
     * 汽车 筛选车型 条件
     */
    const val carSearchCondition: String = "?ct=car&ac=search_condition"
    /**
     * 新车搜索
     */
    const val carNewCarSearch: String = "?ct=car&ac=search_new_car"
    /**
     * 汽车 新车搜索 搜索车型数量
     */
    const val carNewCarSearchCount: String = "?ct=car&ac=search_new_car_count"
    /**
     * 新闻首页
     */
    const val memberNewsList: String = "?ct=member&ac=news_list"
    /**
     * 最近浏览列表 -  新闻
     */
    const val memberCenterNewsHistoryList: String = "?ct=member_center&ac=news_history_list"
    /**
     * 通知列表
     */
    const val memberPushHistoryList: String = "?ct=member&ac=push_history_list"

    /**
     * Deletes news browse-log entries under the member module. The matching read,
     * memberCenterNewsHistoryList, uses member_center instead, so reading and deleting this
     * history go through different ct values.
     */
    const val memberNewsBrowseLogDelete: String = "?ct=member&ac=del_news_browse_log"

    /**
     * Counterpart of the line above for publish browse logs. The matching list is
     * memberCenterPublishHistoryList, which also sits under member_center rather than member.
     */
    const val memberPublishBrowseLogDelete: String = "?ct=member&ac=del_publish_browse_log"

    /**
     * 会员中心
     * 我的发布
     */
    const val memberCenterPublishHistoryList: String = "?ct=member_center&ac=publish_history_list"
    /**
     * 举报
     */
    const val commentReport: String = "?ct=comment&ac=report_comment"
    /**
     * 删除评论
     */
    const val commentDelete: String = "?ct=comment&ac=del_comment"

    /**
     * Reply action on the general comment module. Shop comments use shopCommentReply under
     * shop_comment, so the two reply paths cannot be swapped for each other.
     */
    const val commentReply: String = "?ct=comment&ac=reply_comment"

    /**
     * Reads a reply's detail from shop_comment, although it sits among general comment constants.
     * Choose it or commentDetail below by which module owns the comment.
     */
    const val shopCommentReplyDetail: String = "?ct=shop_comment&ac=reply_detail"

    /**
     * Detail action for a general comment. shopCommentDetail further down is the shop-side
     * equivalent, with the same ac value under a different ct.
     */
    const val commentDetail: String = "?ct=comment&ac=detail"
    /**
     * 意见反馈详情
     */
    const val memberCenterFeedbackDetail: String = "?ct=member_center&ac=feedback_detail"
    /**
     * 投诉
     */
    const val memberCenterComplaintDetail: String = "?ct=member_center&ac=complaint_detail"
    /**
     * 系统消息
     */
    const val memberCenterSystemDetail: String = "?ct=member_center&ac=system_detail"
    /**
     * 获取点赞列表
     */
    const val commentAdmireList: String = "?ct=comment&ac=admire_list"
    /**
     * 回复我的评论/回复别人的评论
     */
    const val commentReplyMyComment: String = "?ct=comment&ac=reply_my_comment"
    /**
     * 国家列表
     */
    const val initConfigCountry: String = "initconf/country"
    /**
     * 新车详情
     */
    const val carNewCarDetail: String = "?ct=car&ac=new_car_detail"
    /**
     * 汽车子标签列表返回车型列表
     */
    const val carTypeList: String = "?ct=car&ac=type_list"
    /**
     * 汽车资讯列表
     */
    const val carNewsCarNewsList: String = "?ct=car_news&ac=car_news_list"
    /**
     * 汽车资讯文章详情
     */
    const val carNewsDetail: String = "?ct=car_news&ac=car_news_detail"
    /**
     * 文章详情
     */
    const val carNewsContent: String = "?ct=car_news&ac=car_news_content"
    /**
     * 车辆资讯详情推荐
     */
    const val carNewsDetailRecommendList: String = "?ct=car_news&ac=news_detail_recom_list"
    /**
     * 二手车搜索
     */
    const val carSecondHandSearch: String = "?ct=car&ac=search_sechand_car"
    /**
     * 二手车筛选车辆数量
     */
    const val carSecondHandSearchCount: String = "?ct=car&ac=search_sechand_car_count"
    /**
     * 轻松卖车
     */
    const val carSecondHandSale: String = "?ct=car&ac=sale_car_sechand"
    /**
     * 车辆颜色
     */
    const val carColourList: String = "?ct=car&ac=car_colour_list"
    /**
     * 发送车辆验证码
     */
    const val carSaleSendCode: String = "?ct=car&ac=sale_send_code"
    /**
     * 我发布的二手车
     */
    const val carMySecondHandList: String = "?ct=car&ac=my_sechand_list"
    /**
     * 删除二手车
     */
    const val carSecondHandDelete: String = "?ct=car&ac=del_car_sechand"
    /**
     * 编辑二手车
     */
    const val carSecondHandInfoEdit: String = "?ct=car&ac=edit_car_sechand_info"
    /**
     * 车辆估价
     */
    const val carAppraisal: String = "?ct=car&ac=car_appraisal"
    /**
     * 详情接口
     */
    const val educationNewsDetail: String = "?ct=education_news&ac=detail"
    /**
     * 内容接口
     */
    const val educationNewsDetailContent: String = "?ct=education_news&ac=detail_content"
    /**
     * 内容详情荐接口
     */
    const val educationNewsDetailRecommendList: String = "?ct=education_news&ac=detail_recom_list"
    /**
     * 听说教育评论
     */
    const val commentListAlt: String = "?ct=comment&ac=get_list"
    /**
     * 投诉
     */
    const val memberComplaintAdd: String = "?ct=member_complaint&ac=add"
    /**
     * 私信投诉
     */
    const val memberPrivateLetterComplaint: String = "?ct=member&ac=private_letter_complaint"


    //endregion

    //region 收藏列表
    /**
     * 添加收藏
     */
    const val memberCenterCollectAdd: String = "?ct=member_center&ac=add_collect"
    /**
     * 取消收藏
     */
    const val memberCenterCollectDelete: String = "?ct=member_center&ac=del_collect"
    /**
     * 取消收藏
     */
    const val memberCenterCollectCancel: String = "?ct=member_center&ac=cancel_collect"
    /**
     * 内容新增或编辑接口
     */
    const val carNewsIssue: String = "?ct=car_news&ac=issue_news"
    /**
     * 内容新增或编辑接口
     */
    const val newsIssue: String = "?ct=news&ac=issue_news"
    /**
     * 新增意见反馈
     */
    const val memberCenterFeedbackAdd: String = "?ct=member_center&ac=add_feedback"

    /**
     * Sets message-notice preferences under member_center. memberNotificationSetting near the end
     * targets the member module and starts with a slash, so it is a separate endpoint and not an
     * alias.
     */
    const val memberCenterMessageNoticeSet: String = "?ct=member_center&ac=set_message_notice"
    /**
     * 用户中心头像修改
     */
    const val memberCenterHeadImgEdit: String = "?ct=member_center&ac=edit_head_img"
    /**
     * 修改昵称
     */
    const val memberCenterNicknameEdit: String = "?ct=member_center&ac=edit_nickname"
    /**
     * 更新用户信息
     */
    const val memberCenterInfoUpdate: String = "/?ct=member_center&ac=update_info"
    /**
     * 修改性别
     */
    const val memberCenterSexEdit: String = "?ct=member_center&ac=edit_sex"
    /**
     * 修改生日
     */
    const val memberCenterBirthdayEdit: String = "?ct=member_center&ac=edit_birthday"
    /**
     * 修改地址
     */
    const val memberCenterAreaEdit: String = "?ct=member_center&ac=edit_area"
    /**
     * 绑定土豆
     */
    const val memberCenterBindPotato: String = "?ct=member_center&ac=bind_potato"
    /**
     * 我的收藏列表
     */
    const val memberCollectNewsList: String = "?ct=member_collect&ac=news_collect_list"
    /**
     * 登出
     */
    const val memberLogout: String = "?ct=member&ac=logout"
    /**
     * 取消收藏
     */
    const val memberCenterCollectRemove: String = "?ct=member_center&ac=del_collect"
    /**
     * 我的粉丝列表
     */
    const val memberFocusFansList: String = "?ct=member_focus&ac=my_fans"
    /**
     * 发布的新闻的评论
     */
    const val commentNewsList: String = "?ct=comment&ac=comment_news_list"
    /**
     * 问答评论
     */
    const val qaCommentList: String = "?ct=qa&ac=my_comment"
    /**
     *  发布的动态评论
     */
    const val commentPublishList: String = "?ct=comment&ac=comment_publish_list"
    /**
     * 关注列表
     */
    const val memberFocusFocusList: String = "?ct=member_focus&ac=my_focus"

    /**
     * Index action of member_center. Because it is a const val, each caller that reads it compiles
     * in its own copy of this literal.
     */
    const val memberCenterIndex: String = "?ct=member_center&ac=index"
    /**
     * 获取国家列表
     */
    const val commonCountryList: String = "?ct=common&ac=country_list"
    /**
     * 地区列表
     */
    const val commonAreaList: String = "?ct=common&ac=area_list"
    /**
     * 客服电话
     */
    const val commonServicePhone: String = "?ct=common&ac=service_phone"
    /**
     * 听说教育详情
     */
    const val educationDetail: String = "?ct=education&ac=detail"
    /**
     * 内容接口
     */
    const val educationDetailContent: String = "?ct=education&ac=detail_content"
    /**
     * 首页配置
     */
    const val indexConfig: String = "?ct=index&ac=config"
    /**
     * 详情
     */
    const val carSecondHandDetail: String = "?ct=car&ac=sechand_detail"
    /**
     * 二手车推荐接口
     */
    const val carSecondHandDetailRecommend: String = "?ct=car&ac=sechand_car_detail_recom"

    //endregion


    //region 注册登录
    /**
     * 手机号注册
     */
    const val registerPhone: String = "register/phone"
    /**
     * 绑定手机号发送验证码
     */
    const val memberCenterBindMobileCodeSend: String = "?ct=member_center&ac=send_bing_mobile_code"
    /**
     * 绑定手机
     */
    const val memberCenterBindMobile: String = "?ct=member_center&ac=bing_mobile"
    /**
     * 验证手机号码密码接口
     */
    const val memberCenterMobileVerify: String = "/?ct=member_center&ac=verify_mobile"
    /**
     * 绑定手机号码发送验证码接口
     */
    const val memberCenterBindMobileCodeResend: String = "/?ct=member_center&ac=send_bing_mobile_code"
    /**
     * 更新手机号码
     */
    const val memberCenterMobileUpdate: String = "/?ct=member_center&ac=update_mobile"

    /**
     * Statistics action on the activity module. It sits in the registration region, but its ct
     * value is activity, not member or member_center.
     */
    const val activityStatisticsFrom: String = "?ct=activity&ac=statistics_from"

    /**
     * Account verification under the member module. memberCenterMobileVerify, which starts with a
     * slash and uses member_center, is a different check and not interchangeable.
     */
    const val memberVerifyAccount: String = "?ct=member&ac=verify_account"
    //endregion

    //region 求职模块
    /**
     * 职位列表
     */
    const val jobList: String = "?ct=job&ac=job_list"
    /**
     * 简历列表
     */
    const val jobResumeList: String = "?ct=job&ac=resume_list"
    /**
     * app升级
     */
    const val indexAppUpdate: String = "?ct=index&ac=update_app"
    /**
     * 职位管理列表
     */
    const val jobManageList: String = "?ct=job&ac=job_manage_list"
    /**
     * 浏览账号列表
     */
    const val jobResumeViewsList: String = "?ct=job&ac=resume_views_list"
    /**
     * 简历初始化信息
     */
    const val jobResumeInit: String = "?ct=job&ac=resume_init"
    /**
     * 我的简历详情
     */
    const val jobMyResumeDetail: String = "?ct=job&ac=my_resume_detail"
    /**
     * 职位浏览列表
     */
    const val jobViewsList: String = "?ct=job&ac=job_views_list"
    /**
     * 添加职位接口
     */
    const val jobAdd: String = "?ct=job&ac=add_job"
    /**
     * 关闭职位接口
     */
    const val jobClose: String = "?ct=job&ac=close_job"
    /**
     * 公司信息
     */
    const val jobCompanyInfo: String = "?ct=job&ac=company_info"
    /**
     * 编辑公司接口
     */
    const val jobCompanyEdit: String = "?ct=job&ac=edit_company"
    /**
     * 编辑职位详情接口
     */
    const val jobDescEdit: String = "?ct=job&ac=edit_job_desc"
    /**
     * 获取职位详情编辑初始化信息
     */
    const val jobDescInfo: String = "?ct=job&ac=job_desc_info"
    /**
     * 编辑职位接口
     */
    const val jobEdit: String = "?ct=job&ac=edit_job"
    /**
     * 获取职位基础编辑初始化信息
     */
    const val jobInfo: String = "?ct=job&ac=job_info"
    /**
     * 职位优势标签接口
     */
    const val jobAdvantageTag: String = "?ct=job&ac=advantage_tag"
    /**
     * 职位详情
     */
    const val jobDetail: String = "?ct=job&ac=job_detail"
    /**
     * 编辑简历
     */
    const val jobResumeEdit: String = "?ct=job&ac=edit_resume"

    /**
     * Content-update check for car news. The same judge_content_update action appears for
     * education, house_messages and help_news, each differing only in ct, so a shared caller can
     * swap the module part.
     */
    const val carNewsContentUpdateCheck: String = "?ct=car_news&ac=judge_content_update"
    /**
     * 听说教育文章更新判断
     */
    const val educationContentUpdateCheck: String = "?ct=education&ac=judge_content_update"
    /**
     * 自媒体申请页面状态判断
     */
    const val selfMediaStatus: String = "?ct=member_selfmedia&ac=selfmedia_status"
    /**
     * 获取媒体领域范围
     */
    const val selfMediaDomainScope: String = "?ct=member_selfmedia&ac=domain_scope"

    //endregion

    //region 信息流
    /**
     * 自媒体申请接口
     */
    const val selfMediaApply: String = "?ct=member_selfmedia&ac=apply_selfmedia"
    /**
     * 自媒体编辑接口
     */
    const val selfMediaEdit: String = "?ct=member_selfmedia&ac=edit_selfmedia"
    /**
     * 撤回自媒体申请
     */
    const val selfMediaCancelAudit: String = "?ct=member_selfmedia&ac=cancel_audit"
    /**
     * 获取自媒体信息
     */
    const val selfMediaInfo: String = "?ct=member_selfmedia&ac=show_info"
    /**
     * 屏蔽新闻
     */
    const val carNewsShieldAdd: String = "?ct=car_news&ac=add_shield_news"
    /**
     *  国家列表
     */
    const val indexCountry: String = "?ct=index&ac=get_country"
    /**
     * 热点事件详情
     */
    const val hotEventDetail: String = "?ct=hot_event&ac=detail"
    /**
     * 获取听说教育频道的文章列表
     */
    const val educationNewsList: String = "?ct=education_news&ac=get_list"
    /**
     * 新版新闻首页 新闻频道可显示地区
     */
    const val memberNewsShowAreaEdit: String = "?ct=member&ac=edit_news_show_area"
    /**
     * 第三方授权登录
     */
    const val memberAuthLogin: String = "?ct=member&ac=auth_login"

    /**
     * Sends the registration code under member. This and the next two lines form a send-code
     * family split by ac value, and memberForgetPasswordCodeSend below adds a fourth, so a caller
     * must pick the constant that matches its flow.
     */
    const val memberRegisterCodeSend: String = "?ct=member&ac=send_reg_code"

    /**
     * Login variant of the member send-code family above. Only its ac value differs from the
     * registration and bind variants.
     */
    const val memberLoginCodeSend: String = "?ct=member&ac=send_login_code"

    /**
     * Bind variant of the member send-code family. Phone binding under member_center uses a
     * separate action, send_bing_mobile_code, through memberCenterBindMobileCodeSend.
     */
    const val memberBindCodeSend: String = "?ct=member&ac=send_bind_code"

    /**
     * Add action of the day_activity module. No other constant here refers to this module.
     */
    const val dayActivityAdd: String = "?ct=day_activity&ac=add"

    /**
     * Save action of the statistics_pv module. It is separate from indexDeviceStatistics and
     * memberStatistics, which use other modules.
     */
    const val statisticsPvSave: String = "?ct=statistics_pv&ac=save_pv"

    /**
     * Click action on the advertisement module. advertisementBannerList near the end uses the same
     * module to fetch banners.
     */
    const val advertisementClicks: String = "?ct=advertisement&ac=clicks"

    /**
     * Binds member info under the member module. It sits beside the third-party login and bind
     * constants, which use member and member_center respectively.
     */
    const val memberBindInfo: String = "?ct=member&ac=bind_member_info"

    /**
     * Binds a third-party authorization under member_center. The next line is its inverse and
     * differs only in the ac prefix.
     */
    const val memberCenterThirdAuthBind: String = "?ct=member_center&ac=bind_third_auth"

    /**
     * Removes a third-party binding. It reverses the line above on the same member_center module.
     */
    const val memberCenterThirdAuthUnbind: String = "?ct=member_center&ac=unbind_third_auth"

    /**
     * Sets a password under member_center. edit_password on the next line is a distinct action, so
     * choose between them by whether the account already has a password set on the server side.
     */
    const val memberCenterPasswordSet: String = "?ct=member_center&ac=set_password"

    /**
     * Changes an existing password. It is a separate action from set_password and from the
     * forget-password reset flows further down.
     */
    const val memberCenterPasswordEdit: String = "?ct=member_center&ac=edit_password"

    /**
     * Sends the forget-password code under member. It is the last variant of the member send-code
     * family that starts with memberRegisterCodeSend.
     */
    const val memberForgetPasswordCodeSend: String = "?ct=member&ac=send_forget_password_code"

    /**
     * A path-style value with no ?ct= query, like registerPhone and the group near the end.
     * Whatever prepends a base address must join it as a path, not as a query.
     */
    const val verifyCode: String = "verifycode/code"

    //endregion

    //region 乐生活
    /**
     * 乐生活筛选条件
     */
    const val lifeServiceFilterConditions: String = "?ct=life_service&ac=get_filter_conditions"
    /**
     * Filter conditions for car_service. Five modules share the get_filter_conditions action:
     * life_service, car_service, shop, hot_scenery and leisure_entertainment.
     */
    const val carServiceFilterConditions: String = "?ct=car_service&ac=get_filter_conditions"

    /**
     * Nearby list on the shop module. shopNewNearbyList on the next constant is a separate action,
     * new_nearby_list, so the two do not alias each other.
     */
    const val shopNearbyList: String = "?ct=shop&ac=nearby_list"
    /**
     * 去掉类型之后的商家列表
     */
    const val shopNewNearbyList: String = "?ct=shop&ac=new_nearby_list"
    /**
     * 商家评论权重列表
     */
    const val shopCommentWeightList: String = "?ct=shop_comment&ac=weight_list"
    /**
     * 商家搜索
     */
    const val shopSearchList: String = "?ct=shop&ac=search_list"
    /**
     * 当前汇率
     */
    const val commonExchangeRateToday: String = "?ct=common&ac=today_exchange_rate_new"
    /**
     * 快捷入口
     */
    const val indexIconList: String = "?ct=index&ac=icon_list"
    /**
     * 热搜名称
     */
    const val commonHotName: String = "?ct=common&ac=hot_name"
    /**
     * 热门商家
     */
    const val shopHotList: String = "?ct=shop&ac=hot_list"
    /**
     * 商家详情
     */
    const val shopDetail: String = "?ct=shop&ac=detail"
    /**
     * 跳转商家详情
     */
    const val shopStoreDetail: String = "?ct=shop&ac=shop_detail"
    /**
     * 详情，文章
     */
    const val shopDetailContent: String = "?ct=shop&ac=detail_content"
    /**
     * 热门景点商家详情
     */
    const val hotSceneryShopDetail: String = "?ct=hot_scenery&ac=shop_detail"
    /**
     * 热门景点详情，文章
     */
    const val hotSceneryDetailContent: String = "?ct=hot_scenery&ac=detail_content"
    /**
     * 休闲娱乐商家详情
     */
    const val leisureEntertainmentShopDetail: String = "?ct=leisure_entertainment&ac=shop_detail"
    /**
     * 休闲娱乐 详情，文章
     */
    const val leisureEntertainmentDetailContent: String = "?ct=leisure_entertainment&ac=detail_content"
    /**
     * 乐生活商家详情
     */
    const val lifeServiceShopDetail: String = "?ct=life_service&ac=shop_detail"
    /**
     * 乐生活 详情，文章
     */
    const val lifeServiceDetailContent: String = "?ct=life_service&ac=detail_content"
    /**
     * 汽车服务商家详情
     */
    const val carServiceShopDetail: String = "?ct=car_service&ac=shop_detail"
    /**
     * 汽车服务 详情，文章
     */
    const val carServiceDetailContent: String = "?ct=car_service&ac=detail_content"
    /**
     * 商家评论列表
     */
    const val shopCommentList: String = "?ct=shop_comment&ac=list"

    /**
     * Collects a shop. Its inverse is the next line, and the member_center collect constants cover
     * other content under a different module.
     */
    const val shopCollect: String = "?ct=shop&ac=collect"

    /**
     * Cancels a shop collection. It pairs with shopCollect above, and shopCollectList reads the
     * collected shops.
     */
    const val shopCancelCollect: String = "?ct=shop&ac=cancel_collect"
    /**
     * 商家点赞
     */
    const val shopAdmire: String = "?ct=shop&ac=admire"
    /**
     * 商家分类
     */
    const val shopIndexCategoryList: String = "?ct=shop&ac=index_shop_cate_list"
    /**
     * 添加修改个人求职简历中教育经历
     */
    const val jobResumeEducationEdit: String = "?ct=job&ac=edit_resume_education_exp"
    /**
     * 获取求职简历教育背景
     */
    const val jobResumeEducationInfo: String = "?ct=job&ac=resume_education_exp_info"
    /**
     * 求职简历状态切换
     */
    const val jobResumeStatusChange: String = "?ct=job&ac=change_resume_status"
    /**
     * 编辑求职简历中个人优势
     */
    const val jobResumeAdvantageEdit: String = "?ct=job&ac=edit_resume_advantage"
    /**
     * 编辑求职简历中工作要求
     */
    const val jobResumeHopeEdit: String = "?ct=job&ac=edit_resume_hope"
    /**
     * 添加求职意向
     */
    const val jobResumeHopeAdd: String = "?ct=job&ac=add_resume_hope"
    /**
     * 添加修改个人求职简历中工作经历
     */
    const val jobResumeWorkEdit: String = "?ct=job&ac=edit_resume_work_exp"
    /**
     * 简历详情
     */
    const val jobResumeDetail: String = "?ct=job&ac=resume_detail"
    /**
     * 获取国家列表
     */
    const val indexCountryList: String = "?ct=index&ac=get_country"
    /**
     * 新闻频道
     */
    const val indexNewsConfig: String = "?ct=index&ac=news_index_config"
    /**
     * 通过jwt token获取用户信息
     */
    const val memberCenterTokenUserInfo: String = "?ct=member_center&ac=token_user_info"
    /**
     * 修改新闻频道是否选中
     */
    const val memberChangeSelectChannel: String = "?ct=member&ac=change_select_channel"
    /**
     * 首页热搜语句
     */
    const val indexSearchNotice: String = "?ct=index&ac=search_notice"

    /**
     * Updates the app token under common. commonPushMsgCountClear on the next line also uses the
     * common module.
     */
    const val commonAppTokenUpdate: String = "?ct=common&ac=update_app_token"

    /**
     * Clears the push message count under the common module, separate from the message module's
     * read-state actions.
     */
    const val commonPushMsgCountClear: String = "?ct=common&ac=clear_push_msg_count"
    /**
     *回复评论详情
    */
    const val commentReplyList: String = "?ct=comment&ac=reply_list"

    /**
     * Shop list on the shop module. The next four lines call the same shop_list action on other ct
     * values, matching the shop_detail family higher up.
     */
    const val shopStoreList: String = "?ct=shop&ac=shop_list"

    /**
     * shop_list action for hot_scenery. Its detail counterpart is hotSceneryShopDetail.
     */
    const val hotSceneryShopList: String = "?ct=hot_scenery&ac=shop_list"

    /**
     * shop_list action for leisure_entertainment. Its detail counterpart is
     * leisureEntertainmentShopDetail.
     */
    const val leisureEntertainmentShopList: String = "?ct=leisure_entertainment&ac=shop_list"

    /**
     * shop_list action for life_service. Its detail counterpart is lifeServiceShopDetail.
     */
    const val lifeServiceShopList: String = "?ct=life_service&ac=shop_list"

    /**
     * shop_list action for car_service, the last of the five shop_list variants. Its detail
     * counterpart is carServiceShopDetail.
     */
    const val carServiceShopList: String = "?ct=car_service&ac=shop_list"

    /**
     * Shop browsing history under member_center. It sits beside the news and help_news history
     * lists, which use the same module.
     */
    const val memberCenterShopHistoryList: String = "?ct=member_center&ac=shop_history_list"

    /**
     * Lists shops collected through shopCollect. It lives under shop rather than member_collect,
     * which serves memberCollectNewsList.
     */
    const val shopCollectList: String = "?ct=shop&ac=collect_list"

    /**
     * Filter conditions for the shop module, one of the five get_filter_conditions variants.
     */
    const val shopFilterConditions: String = "?ct=shop&ac=get_filter_conditions"

    /**
     * Filter conditions for hot_scenery, differing from the line above only in ct.
     */
    const val hotSceneryFilterConditions: String = "?ct=hot_scenery&ac=get_filter_conditions"

    /**
     * Filter conditions for leisure_entertainment, the last of the five variants.
     */
    const val leisureEntertainmentFilterConditions: String = "?ct=leisure_entertainment&ac=get_filter_conditions"
    //endregion

    const val registerEmail: String = "register/email"

    //region 房产

    /**
     * 二手房筛选条件
     */
    const val houseSecondHandSearchConditionList: String = "?ct=house_second_hand&ac=search_condition_list"

    /**
     * 租房筛选条件
     */
    const val houseRentSearchConditionList: String = "?ct=house_rent&ac=search_condition_list"

    /**
     * 楼盘筛选条件
     */
    const val houseCommunitySearchConditionList: String = "?ct=house_community&ac=search_condition_list"

    /**
     * 土地房产筛选条件
     */
    const val houseLandSearchConditionList: String = "?ct=house_land&ac=search_condition_list"

    /**
     * 铺位售卖筛选条件
     */
    const val houseShopSaleSearchConditionList: String = "?ct=house_shop&ac=search_sale_condition_list"

    /**
     * 发布或修改出租信息
     */
    const val houseRentIssue: String = "?ct=house_rent&ac=issue"

    /**
     * 删除出租信息
     */
    const val houseRentDelete: String = "?ct=house_rent&ac=del"


    /**
     * 出租管理列表
     */
    const val houseRentManageList: String = "?ct=house_rent&ac=manage_list"

    /**
     * 发送验证码
     */
    const val houseRentVerifyCodeSend: String = "?ct=house_rent&ac=send_verify_code"

    /**
     * 出租房详情
     */
    const val houseRentDetail: String = "?ct=house_rent&ac=detail"

    /**
     * 内容接口
     */
    const val houseRentNewsContent: String = "?ct=house_rent&ac=news_content"

    /**
     * 同小区出租列表
     */
    const val houseRentSameCommunityList: String = "?ct=house_rent&ac=get_same_community_list"

    /**
     * 附近楼盘
     */
    const val houseRentNearList: String = "?ct=house_rent&ac=get_near_house_list"

    /**
     * 二手房详情
     */
    const val houseSecondHandDetail: String = "?ct=house_second_hand&ac=detail"

    /**
     * 内容接口
     */
    const val houseSecondHandNewsContent: String = "?ct=house_second_hand&ac=news_content"

    /**
     * 同小区售卖列表
     */
    const val houseSecondHandSameCommunityList: String = "?ct=house_second_hand&ac=get_same_community_list"

    /**
     * 附近楼盘
     */
    const val houseSecondHandNearList: String = "?ct=house_second_hand&ac=get_near_house_list"

    /**
     * 地图显示楼盘列表
     */
    const val houseSecondHandLocationList: String = "?ct=house_second_hand&ac=get_location_list"

    /**
     * 土地详情
     */
    const val houseLandDetail: String = "?ct=house_land&ac=detail"

    /**
     * 内容接口
     */
    const val houseLandNewsContent: String = "?ct=house_land&ac=news_content"

    /**
     * 内容接口
     */
    const val houseCommunityNewsContent: String = "?ct=house_community&ac=news_content"

    /**
     * 附近二手房
     */
    const val houseLandNearSecondHand: String = "?ct=house_land&ac=near_sechand_house"

    /**
     * 地图显示楼盘列表
     */
    const val houseLandLocationList: String = "?ct=house_land&ac=get_location_list"

    /**
     * 商铺出租详情
     */
    const val houseShopRentDetail: String = "?ct=house_shop&ac=rent_detail"

    /**
     * 内容接口
     */
    const val houseShopNewsContent: String = "?ct=house_shop&ac=news_content"

    /**
     * 附近出租商铺
     */
    const val houseShopRentNear: String = "?ct=house_shop&ac=rent_near_shop"

    //endregion


    /**
     * 未读状态改为已读
     */
    const val messageMemberChangeRead: String = "?ct=message&ac=member_change_read"

    /**
     * Asks under member_publish whether unread messages exist. This is separate from
     * messageUnreadCount, which calls the message module.
     */
    const val memberPublishUnreadCheck: String = "?ct=member_publish&ac=is_have_unread_msg"

    /**
     * Device statistics on the index module, separate from statisticsPvSave and memberStatistics.
     */
    const val indexDeviceStatistics: String = "?ct=index&ac=statistics_device"

    /**
     * 地图地点搜索
     */
    const val commonMapPlaceSearch: String = "?ct=common&ac=search_map_place"

    /**
     * 查询地图位置详情
     */
    const val commonMapPlaceDetail: String = "?ct=common&ac=get_map_place_detail"

    /**
     * 两点之间线路地图
     */
    const val commonLineMapData: String = "?ct=common&ac=get_line_map_data"

    /**
     * 消息中心 -- 快捷入口
     */
    const val messageIconList: String = "?ct=message&ac=icon_list"

    /**
     * 消息中心
     */
    const val messageList: String = "?ct=message&ac=get_list"

    /**
     * 获取地图点信息
     */
    const val commonMapPoint: String = "?ct=common&ac=get_map_point"

    /**
     * 扫二维码
     */
    const val commonScanUrl: String = "?ct=common&ac=scan_url"

    /**
     * 注册接口
     */
    const val registrationIndex: String = "registration/index"

    /**
     * 房产列表
     */
    const val houseRentList: String = "?ct=house_rent&ac=get_list"
    /**
     * get_list on house_second_hand. It follows the same pattern as houseRentList above and the
     * next two lines.
     */
    const val houseSecondHandList: String = "?ct=house_second_hand&ac=get_list"
    /**
     * get_list on house_community. It differs from the lines around it only in ct.
     */
    const val houseCommunityList: String = "?ct=house_community&ac=get_list"
    /**
     * get_list on house_land. It differs from the lines around it only in ct.
     */
    const val houseLandList: String = "?ct=house_land&ac=get_list"
    /**
     * house_shop breaks the get_list pattern: its list action is get_rent_list, and sale details
     * go through houseShopSaleDetail.
     */
    const val houseShopRentList: String = "?ct=house_shop&ac=get_rent_list"
    /**
     * 房产资讯
     */
    const val houseMessagesList: String = "?ct=house_messages&ac=get_list"

    /**
     * Issues news on house_messages. Its issue_news action matches carNewsIssue and newsIssue on
     * other modules.
     */
    const val houseMessagesIssue: String = "?ct=house_messages&ac=issue_news"

    /**
     * Detail action for house_messages. It pairs with the content and recommendation lines below,
     * as the car_news and help_news groups do.
     */
    const val houseMessagesDetail: String = "?ct=house_messages&ac=detail"

    /**
     * news_content on house_messages, the same action the house listing modules use for their
     * content.
     */
    const val houseMessagesNewsContent: String = "?ct=house_messages&ac=news_content"

    /**
     * Detail recommendations for house_messages, with the same ac value as
     * educationNewsDetailRecommendList and helpNewsDetailRecommendList.
     */
    const val houseMessagesDetailRecommendList: String = "?ct=house_messages&ac=detail_recom_list"

    /**
     * Content-update check for house_messages, one of the judge_content_update variants.
     */
    const val houseMessagesContentUpdateCheck: String = "?ct=house_messages&ac=judge_content_update"

    /**
     * search_list on house_rent. The next three lines repeat the action for the other house
     * modules.
     */
    const val houseRentSearchList: String = "?ct=house_rent&ac=search_list"

    /**
     * search_list on house_second_hand. It differs from the line above only in ct.
     */
    const val houseSecondHandSearchList: String = "?ct=house_second_hand&ac=search_list"

    /**
     * search_list on house_community. It differs from the lines around it only in ct.
     */
    const val houseCommunitySearchList: String = "?ct=house_community&ac=search_list"

    /**
     * search_list on house_land, the last of the house search variants shown.
     */
    const val houseLandSearchList: String = "?ct=house_land&ac=search_list"

    /**
     * Path-style value under a login segment, with no query part. It must be joined to a base
     * address the same way as registerPhone and verifyCode.
     */
    const val loginImInfo: String = "login/get_iminfo"

    /**
     * Admire action on shop_comment for a comment. Replies use shopCommentReplyAdmire instead.
     */
    const val shopCommentAdmire: String = "?ct=shop_comment&ac=admire"

    /**
     * get_list on member_selfmedia, with no leading slash. Compare the next line, which starts
     * with one.
     */
    const val selfMediaList: String = "?ct=member_selfmedia&ac=get_list"

    /**
     * Starts with a slash, unlike the line above, so joining it to a base address may yield a
     * different separator than the unslashed constants.
     */
    const val selfMediaSearchList: String = "/?ct=member_selfmedia&ac=search_list"

    /**
     * Starts with a slash under the member module. It is a separate endpoint from
     * memberCenterMessageNoticeSet.
     */
    const val memberNotificationSetting: String = "/?ct=member&ac=notification_setting"

    /**
     * Holds exactly the same string as the line above, so either name sends the same request.
     * Changing one does not change the other.
     */
    const val memberNotificationSettingCopy: String = "/?ct=member&ac=notification_setting"

    /**
     * Task list on member_task. The next lines cover other actions of the same module.
     */
    const val memberTaskList: String = "?ct=member_task&ac=task_list"

    /**
     * Checks on the index module whether app sign-in is completed. It is separate from the
     * member_task actions around it.
     */
    const val indexAppSignCompleted: String = "?ct=index&ac=app_sign_is_completed"

    /**
     * New-person task list under member_task, a separate action from task_list above.
     */
    const val memberNewPersonTaskList: String = "?ct=member_task&ac=new_person_task_list"

    /**
     * Performs a task under member_task.
     */
    const val memberTaskMake: String = "?ct=member_task&ac=make_task"

    /**
     * Gold log list under member_task.
     */
    const val memberGoldLogList: String = "?ct=member_task&ac=member_gold_log_list"

    /**
     * Starts with a slash, unlike the other member_task constants above, although the module is
     * the same.
     */
    const val memberPhoneBillRechargeDetail: String = "/?ct=member_task&ac=phone_bill_recharge_detail"
    /**
     * 商铺出售详情
     */
    const val houseShopSaleDetail: String = "?ct=house_shop&ac=sale_detail"

    /**
     * 附近商铺出售
     */
    const val houseShopSaleNear: String = "?ct=house_shop&ac=sale_near_shop"

    /**
     * 楼盘详情接口
     */
    const val houseCommunityDetail: String = "?ct=house_community&ac=detail"

    /**
     * 获取楼盘户型
     */
    const val houseCommunityApartmentList: String = "?ct=house_community&ac=apartment_list"

    /**
     * 户型详情
     */
    const val houseCommunityApartmentDetail: String = "?ct=house_community&ac=apartment_detail"

    /**
     * 附近二手房
     */
    const val houseCommunityNearSecondHand: String = "?ct=house_community&ac=near_sechand_house"

    /**
     * 地图显示楼盘列表
     */
    const val houseCommunityLocationList: String = "?ct=house_community&ac=get_location_list"
    /**
     * 看房帮接口地址
     */
    const val helpNewsDetail: String = "?ct=help_news&ac=detail"
    /**
     * Detail recommendations for help_news. This and the following lines mirror the car_news and
     * house_messages groups with ct set to help_news.
     */
    const val helpNewsDetailRecommendList: String = "?ct=help_news&ac=detail_recom_list"
    /**
     * The trailing semicolon is allowed in Kotlin and does not change the value. The action
     * matches the other news_content constants.
     */
    const val helpNewsContent: String = "?ct=help_news&ac=news_content";
    /**
     * Content-update check for help_news, one of the judge_content_update variants.
     */
    const val helpNewsContentUpdateCheck: String = "?ct=help_news&ac=judge_content_update"
    /**
     * Adds an admire on help_news. The next line is its inverse.
     */
    const val helpNewsAddAdmire: String = "?ct=help_news&ac=add_admire"
    /**
     * Cancels an admire on help_news, reversing the line above.
     */
    const val helpNewsCancelAdmire: String = "?ct=help_news&ac=cancel_admire"
    /**
     * get_list on help_news.
     */
    const val helpNewsList: String = "?ct=help_news&ac=get_list"
    /**
     * Channel list for help_news. educationNewsChannelList uses the same action under
     * education_news.
     */
    const val helpNewsChannelList: String = "?ct=help_news&ac=channel_list"
    /**
     * Channel detail for help_news. No other module here defines this action.
     */
    const val helpNewsChannelDetail: String = "?ct=help_news&ac=channel_detail"
    /**
     * help_news browsing history under member_center, alongside the news and shop history lists.
     */
    const val memberCenterHelpNewsHistoryList: String = "?ct=member_center&ac=help_news_history_list"
    /**
     * search_list on help_news.
     */
    const val helpNewsSearchList: String = "?ct=help_news&ac=search_list"
    /**
     * 处理过期url
     */
    const val commonExpireUrlHandle: String = "?ct=common&ac=handld_expire_url"
    /**
     * 乐生活商家评论
     */
    const val shopCommentAdd: String = "?ct=shop_comment&ac=add"
    /**
     * Detail of a shop comment. commentDetail is the general-module equivalent.
     */
    const val shopCommentDetail: String = "?ct=shop_comment&ac=detail"
    /**
     * Reply list for a shop comment. commentReplyList is the general comment equivalent.
     */
    const val shopCommentReplyList: String = "?ct=shop_comment&ac=reply_list"
    /**
     * Posts a reply to a shop comment. Reply details come back through shopCommentReplyDetail.
     */
    const val shopCommentReply: String = "?ct=shop_comment&ac=reply"
    /**
     * Admires a reply to a shop comment. shopCommentAdmire admires the comment itself.
     */
    const val shopCommentReplyAdmire: String = "?ct=shop_comment&ac=reply_admire"
    /**
     * Deletes a shop comment. Replies are deleted by the next line.
     */
    const val shopCommentDelete: String = "?ct=shop_comment&ac=del_comment"
    /**
     * Deletes a reply on a shop comment.
     */
    const val shopCommentReplyDelete: String = "?ct=shop_comment&ac=del_reply"
    /**
     * Path-style logout, separate from memberLogout, which uses the member module query form. The
     * two reach different endpoints.
     */
    const val logout: String = "logout";
    /**
     * Path-style value with two segments. The trailing semicolons on some nearby lines do not
     * affect these values.
     */
    const val serviceCityHot: String = "service/get_city_hot"
    /**
     * A bare single-segment path with no query. It is not one of the member_publish dynamic
     * constants.
     */
    const val dynamic: String = "dynamic"
    /**
     * Path-style value under the same service segment as serviceCityHot.
     */
    const val serviceLists: String = "service/get_lists"
    /**
     * Path-style value. The next two lines share its first segment and differ only in the second.
     */
    const val girlsLists: String = "girls/lists"
    /**
     * Path-style value sharing its first segment with the lines around it.
     */
    const val girlsInfo: String = "girls/info"
    /**
     * Path-style value, last of the three that share this first segment.
     */
    const val girlsAllTags: String = "girls/alltags"
    /**
     * Path-style value under initconf, the same first segment as initConfigCountry. The extra
     * space after const val has no effect.
     */
    const val  initConfigNewVersion: String = "initconf/get_new_version";
    /**
     * First of three settings paths that differ only in the trailing digit. Each is a separate
     * endpoint, so a caller must use the right one for each step.
     */
    const val  resetLoginPassForget1: String = "settings/reset_loginpass_forget1";
    /**
     * Second of the three reset paths. It differs from its neighbours only by its digit.
     */
    const val  resetLoginPassForget2: String = "settings/reset_loginpass_forget2";
    /**
     * Third of the three reset paths. It differs from its neighbours only by its digit.
     */
    const val  resetLoginPassForget3: String = "settings/reset_loginpass_forget3";
    /**
     * Path-style value with no query. The next two lines build on it: userInfoUpdate extends it
     * with an update segment.
     */
    const val  userInfo: String = "userinfo";

    /**
     * Path-style upload, separate from uploadCloud, which uses the upload module query form.
     */
    const val  imageUpload: String = "image/upload";
    /**
     * Extends the userinfo path with an update segment. It is separate from
     * memberCenterInfoUpdate, which uses the query form.
     */
    const val  userInfoUpdate: String = "userinfo/update";


    /**
     * Statistics action on member. It is separate from the other statistics endpoints, which use
     * other modules.
     */
    const val memberStatistics: String = "?ct=member&ac=statistics"
    /**
     * Adds a focus under member_focus. The next line removes one, and memberFocusMyFocus lists
     * them.
     */
    const val memberFocusAdd: String = "?ct=member_focus&ac=add_focus"
    /**
     * Removes a focus, reversing the line above on the same module.
     */
    const val memberFocusDelete: String = "?ct=member_focus&ac=del_focus"
    /**
     * Weather lookup under the common module.
     */
    const val commonWeather: String = "?ct=common&ac=get_weather"
    /**
     * 首页banner
     */
    const val advertisementBannerList: String = "?ct=advertisement&ac=banner_list"
    /**
     * Index action on the index module. The ac value repeats the module name, and this differs
     * from indexConfig, which uses the config action.
     */
    const val indexHome: String = "?ct=index&ac=index"


}
