/*
 * Hands contact data to the system contacts editor through an insert intent, and checks phone
 * numbers against per-region patterns. Contact is an immutable holder whose private fields are
 * read only through its getters, and insertContact maps each getter to one ContactsContract insert
 * extra. validatePhoneNumber reports its result through a callback rather than a return value.
 */
package com.zennorel.core.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import java.util.regex.Pattern

object ContactUtil {
    //添加联系人
    fun insertContact(activity: Activity, contact: Contact) {
        // Builds an insert intent for the contacts provider and attaches every Contact field.
        // Fields left at their default are sent as empty strings, not omitted. startActivity
        // throws ActivityNotFoundException if no installed app handles the intent.
        val uri = Uri.withAppendedPath(
            Uri.parse("content://com.android.contacts"),
            "contacts"
        )
        val intent = Intent(Intent.ACTION_INSERT, uri)
        intent.type = "vnd.android.cursor.dir/person"
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.getContactName())
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getCompanyName())// 公司
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.getEmailAddress()) // 邮箱地址
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getPhoneNumber()) // 电话
        intent.putExtra(
            ContactsContract.Intents.Insert.SECONDARY_PHONE,
            contact.getSecondaryPhoneNumber()
        ) // 第二个电话
        intent.putExtra(
            ContactsContract.Intents.Insert.TERTIARY_PHONE,
            contact.getTertiaryPhoneNumber()
        ) // 第三个电话
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.getJobTitleName());// 工作
        activity.startActivity(intent)
    }


    /**
     * The phone string must begin with the area code digits and contain no plus sign or
     * separators, because Pattern.matches tests the whole string. The callback runs synchronously.
     * For any area code not listed below, it is never invoked.
     */
    fun validatePhoneNumber(
        areaCode: Int,
        phone: String,
        valid: (isValid: Boolean) -> Unit
    ) {
        when (areaCode) {
            86 /*中国大陆*/ -> {
                // Accepts 86 plus an 11-digit number: 13x, 14x, 15 with any third digit except 4,
                // 17 followed by 1/3/6/7/8, or 18x, then 8 digits; or 170 followed by a digit
                // other than 3/4/6, then 7 digits.
                valid(
                    Pattern.matches(
                        "^86((13\\d|14\\d|15[^4\\D]|17[13678]|18\\d)\\d{8}|170[^346\\D]\\d{7})$",
                        phone
                    )
                )
            }
            852 /*中国香港*/ -> {
                // The 5x and 6x branches total 11 digits with the prefix, while the 9 branch adds
                // one more digit and totals 12.
                valid(Pattern.matches("^852(5[^08\\D]|6\\d|9[0-8][1-9])\\d{6}$", phone))
            }
            853 /*中国澳门*/ -> {
                // Example of a match: "8536612345", which is 853, then 6, then 6, then five
                // digits.
                valid(Pattern.matches("^8536[268]\\d{5}$", phone))
            }
            886 /*中国台湾*/ -> {
                valid(Pattern.matches("^88609\\d{8}$", phone))
            }
            66 /*泰国*/ -> {
                valid(Pattern.matches("^66(0[89])\\d{8}$", phone))
            }
        }
    }

    /**
     * Every field defaults to an empty string, so a partially filled Contact is still valid input
     * for insertContact.
     */
    data class Contact(
        private val name: String = "",
        private val company: String = "",
        private val email: String = "",
        private val phone: String = "",
        private val secondary_phone: String = "",
        private val tertiary_phone: String = "",
        private val job_title: String = ""
    ) {
        fun getContactName(): String {
            return name
        }

        fun getCompanyName(): String {
            return company
        }

        fun getEmailAddress(): String {
            return email
        }

        fun getPhoneNumber(): String {
            return phone
        }

        fun getSecondaryPhoneNumber(): String {
            return secondary_phone
        }

        fun getTertiaryPhoneNumber(): String {
            return tertiary_phone
        }

        fun getJobTitleName(): String {
            return job_title
        }
    }
}
