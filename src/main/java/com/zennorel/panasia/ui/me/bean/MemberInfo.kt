/*
 * Holds a member profile that is filled from JSON by Gson through the SerializedName keys and
 * stored by Room as the memberInfo table. Room uses id as the primary key. The fields of im_sdk
 * are stored inline as columns prefixed with "sdk_". The var properties (head image, nickname,
 * sex, notice and push flags, and account bindings) can be changed in place on a loaded instance
 * before it is saved. saveRoom hands an instance to the replaceUserInfo extension, and isOnwer
 * checks whether a given member id matches this profile.
 */
package com.zennorel.panasia.ui.me.bean

import android.content.Context
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zennorel.panasia.ext.replaceUserInfo
import com.zennorel.panasia.ui.login.model.LmSdkBean
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Room names each column after its Kotlin property, not after the SerializedName key, so renaming
 * a property changes the table schema. The defaults for interest ("") and im_sdk (null) apply only
 * when Kotlin code calls the constructor and leaves those arguments out.
 */
@Entity(tableName = "memberInfo")
data class MemberInfo (
      @field:SerializedName("account")
      val account: String?,
      @field:SerializedName("audit_fail_reason")
      val auditFailReason: String?,
      @field:SerializedName("auxiliary_information")
      val auxiliaryInformation: String?,
      @field:SerializedName("birthday")
      val birthday: String?,
      @field:SerializedName("business_licence_img")
      val businessLicenceImg: ArrayList<String>?,
      @field:SerializedName("country_id")
      val countryId: Int,
      @field:SerializedName("email")
      val email: String?,
      @field:SerializedName("head_img")
      var headImg: String?,
      @field:PrimaryKey
      @field:SerializedName("id")
      val id: String,
      @field:SerializedName("identity_card_img")
      val identityCardImg: ArrayList<String>?,
      @field:SerializedName("interest")
      val interest: String? = "",
      @field:SerializedName("introduce")
      val introduce: String?,
      @field:SerializedName("label")
      val label: String?,
      @field:SerializedName("level_id")
      val levelId: Int,
      @field:SerializedName("media_country_id")
      val mediaCountryId: Int,
      @field:SerializedName("media_desc")
      val mediaDesc: String?,
      @field:SerializedName("media_head_img")
      val mediaHeadImg: String?,
      @field:SerializedName("media_name")
      val mediaName: String?,
      @field:SerializedName("media_province_id")
      val mediaProvinceId: Int,
      @field:SerializedName("media_status")
      val mediaStatus: Int,
      @field:SerializedName("media_type")
      val mediaType: Int,
      @field:SerializedName("nickname")
      var nickname: String?,
      @field:SerializedName("operator_contact")
      val operatorContact: String?,
      @field:SerializedName("operator_name")
      val operatorName: String?,
      @field:SerializedName("profession")
      val profession: String?,
      @field:SerializedName("province_id")
      val provinceId: Int,
      @field:SerializedName("reply_msg_notice")
      var replyMsgNotice: Int,
      @field:SerializedName("scope_id")
      val scopeId: Int,
      @field:SerializedName("selfmedia_status")
      val selfmediaStatus: Int,
      @field:SerializedName("sex")
      var sex: Int,
      @field:SerializedName("show_level_ids")
      val showLevelIds: String?,
      @field:SerializedName("status")
      val status: Int,
      @field:SerializedName("token")
      val token: String,
      @field:SerializedName("show_countrys")
      val show_countrys: String?,
      @field:SerializedName("work_proof_img")
      val workProofImg: ArrayList<String>?,

      @field:SerializedName("is_bind_wechat")
      var is_bind_wechat: Int,
      @field:SerializedName("wechat_name")
      var wechat_name: String?,
      @field:SerializedName("is_bind_lema")
      var is_bind_lema: Int,
      @field:SerializedName("lema_name")
      var lema_name: String?,
      @field:SerializedName("is_bind_mobile")
      var is_bind_mobile: Int,
      @field:SerializedName("mobile")
      var mobile: String?,
      @field:SerializedName("is_bind_facebook")
      var is_bind_facebook: Int,
      @field:SerializedName("facebook_name")
      var facebook_name: String?,
      @field:SerializedName("offline_push_status")
      var offline_push_status: Int,
      @field:SerializedName("online_push_status")
      var online_push_status: Int,

      @Embedded(prefix = "sdk_")
      @field:SerializedName("im_sdk")
      var im_sdk: LmSdkBean? = null,

      @field:SerializedName("mobile_code")
      var mobile_code: String?
){
      // The work is done on the instance passed as memberInfo, not on the receiver, and the
      // context argument is not read, so a caller can pass any Context.
      fun saveRoom(memberInfo: MemberInfo, context: Context){
            // What is stored and how depends entirely on the replaceUserInfo extension.
            memberInfo.replaceUserInfo()
      }

      // Compares the given id with this profile's primary key to tell whether a piece of content
      // belongs to this member.
      fun isOnwer(memberId:String):Boolean{
            // This is case-sensitive string equality. For example, "42" matches an id of "42", but
            // " 42" with a leading space does not.
            return  id == memberId
      }
}
