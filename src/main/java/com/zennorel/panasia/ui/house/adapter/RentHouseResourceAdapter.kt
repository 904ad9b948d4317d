/*
 * Declares an empty class whose only content is a layout annotation.
 */
package com.zennorel.panasia.ui.house.adapter

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R

@LayoutRes(R.layout.fragment_rent_house_resource, attachToParent = true)
class RentHouseResourceAdapter
