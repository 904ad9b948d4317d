/*
 * Marker type for models shown as content rows under a header.
 */
package com.zennorel.panasia.base.pinned

interface IPinnedContent
