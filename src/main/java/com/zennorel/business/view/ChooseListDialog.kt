package com.zennorel.business.view

import android.content.Context
import android.content.DialogInterface
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.R
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.toSimpleLinearLayout
import com.zennorel.core.ext.scaleToPxInt
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChooseListDialog(dialog: AlertDialog) {
    var dialog = dialog;

    /**
     * 대화상자를 보여줍니다
     */
    fun show() {
        dialog.show()
    }

    /**
     * 버튼 클릭 이벤트 인터페이스 정의
     */
    interface OnInputButtonClickListener {
        fun onInputButtonClick(di: DialogInterface, which: Int)
    }


    class Builder(context: Context) {
// 選択可能な項目を表すString Type Listを定義します。
        private var items = mutableListOf<String>()
        var context = context
        private var title: String? = null
        private var negativeText: String? = null
        private var positiveText: String? = null

        private var message: String? = null  // 보충 텍스트 기본값은 null
        private var hint: String? = null  // 입력편집대상의 힌트정보


        private var choiceMode = AbsListView.CHOICE_MODE_SINGLE

        private var selectedPosition = 0
        private var negativeListener: OnInputButtonClickListener? = null // 부정단추 기본값은 null
        private var positiveListener: OnInputButtonClickListener? =
            null // 적극적인 지지단추 기본값은 null
        private var dismissListener: DialogInterface.OnDismissListener? = null  // dismiss 사건.
        private var textWatcher: TextWatcher? = null     // 입력 내용 감청기
        private var cancelable = true      // 취소 가능 여부. 기본값은 true입니다.
        private var contextMenuStyle = false  // 컨텍스트 메뉴 스타일이면 true, 체크박스가 없습니다.

        /**
         * cycleView Item点击事件
         */
        var itemClickCallback: ((Int, String, AlertDialog) -> Unit)? = null

        // 点击外部是否可取消弹窗
        private var canceledOnTouchOutside = true
        private var autoDismiss = true

        private var showCheckbox = true

        /**
         * 设置提示标题
         * @param title 标题内容
         */
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }


        /**
         * 设置提示标题
         * @param resId 标题内容资源Id
         */
        fun setTitle(resId: Int): Builder {
            val title = context.getString(resId)
            return setTitle(title)
        }

        /**
         *  취소 버튼 설정
         */
        fun setNegativeButton(text: String, listener: OnInputButtonClickListener): Builder {
            this.negativeText = text
            this.negativeListener = listener
            return this
        }

        /**
         *  취소 가능 여부 설정
         */
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         *  취소 버튼 설정
         */
        fun setNegativeButton(resId: Int, listener: OnInputButtonClickListener): Builder {
            val title = context.getString(resId)
            return setNegativeButton(title, listener)
        }

        /**
         * 설정 확정 버튼
         * @param text 버튼내용
         * @param listener 눌려진 후의 리스너콜백
         */
        fun setPositiveButton(text: String, listener: OnInputButtonClickListener): Builder {
            this.positiveText = text
            this.positiveListener = listener
            return this
        }

        /**
         *  외부 터치로 취소할 수 있는지 설정
         */
        fun setCanceledOnTouchOutside(onTouchOutside: Boolean): Builder {
            canceledOnTouchOutside = onTouchOutside
            return this
        }

        /**
         * 설정 확정 버튼
         * @param resId 버튼내용 자원 id
         * @param listener 눌려진 후의 리스너콜백
         */
        fun setPositiveButton(resId: Int, listener: OnInputButtonClickListener): Builder {
            val text = context.getString(resId)
            return setPositiveButton(text, listener)
        }


        /**
         * 설정 기본 테두리 내부의 표시 내용
         * @param text 표시 내용
         */
        fun setMessage(text: String): Builder {
            this.message = text
            return this
        }


        /**
         * 자원 id의 문자열을 힌트로 설정합니다
         * @param resId 자원 id
         */
        fun setMessage(resId: Int): Builder {
            val hint = context.getString(resId)
            return setHint(hint)
        }

        /**
         * 设置编辑框的提示字符
         * @param hint 提示字符
         */
        fun setHint(hint: String): Builder {
            this.hint = hint
            return this
        }

        /**
         * 设置弹窗是否自动消失
         * @param autoDismiss 默认 true
         */
        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        /**
         * 设置是否单选，默认单选，可选 AbsListView#CHOICE_MODE_SINGLE | AbsListView#CHOICE_MODE_MULTIPLE
         *
         * @param choiceMode 选择模式
         */
        fun setChoiceMode(choiceMode: Int): Builder {
            this.choiceMode = choiceMode
            return this
        }



        fun setOnDismissListener(listener: DialogInterface.OnDismissListener): Builder {
            this.dismissListener = listener
            return this
        }


        fun setItemList(data: MutableList<String>): Builder {
            items = data
            return this
        }


        fun addItems(datas: List<String>): Builder {
            items.addAll(datas)
            return this;
        }

        fun setShowCheckbox(show: Boolean): Builder {
            this.showCheckbox = show
            return this;
        }


        fun setSelectedPosition(selectedPosition: Int): Builder {
            this.selectedPosition = selectedPosition
            return this
        }

        fun setContextMenuStyle(menu: Boolean): Builder {
            this.contextMenuStyle = menu
            return this;
        }

        /**
         * dialog object
         */
        fun create(): ChooseListDialog {
            val recyclerView = RecyclerView(context)
            recyclerView.toSimpleLinearLayout(context, true)
            val adapter = ListAdapter(items, showCheckbox, contextMenuStyle)
            adapter.setSelectedPosition(selectedPosition)
            recyclerView.adapter = adapter


            val realBuilder = AlertDialog.Builder(context)

            realBuilder.setTitle(title)
                .setMessage(message)
                .setView(recyclerView)
                .setOnDismissListener(dismissListener)
            val positiveListener = positiveListener
            if (positiveListener != null) {
                realBuilder.setPositiveButton(
                    positiveText
                ) { di, _ ->
                    // 正按钮事件
                    if(adapter.getSelectedPosition()>=0 && adapter.getSelectedPosition() < adapter.getItems().size) {
                        positiveListener.onInputButtonClick(
                            di,
                            adapter.getSelectedPosition()
                        )
                    }else{
                        ToastUtils.showLong(R.string.please_select_one)
                    }
                }

            }

            val negativeListener = negativeListener
            if (negativeListener != null) {
                realBuilder.setNegativeButton(
                    negativeText
                ) { di, which -> negativeListener.onInputButtonClick(di, which) }
            }

            val dialog = realBuilder.create()
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setCancelable(cancelable)


            adapter.setOnItemChildClickListener { _, _, position ->
                adapter.setSelectedPosition(position)
                adapter.notifyDataSetChanged()
                // 处理点击事件

                itemClickCallback?.invoke(position, items[position], dialog)
            }
            return ChooseListDialog(dialog)
        }

    }


    class ListAdapter
    /**
     * A simple adapter that shows a list of strings.
     */
        (
        arrays: List<String>,
        private val showCheckbox: Boolean = true,
        private var contextMenu: Boolean = false
    ) : BaseQuickAdapter<String, BaseViewHolder>(if (contextMenu) R.layout.list_context_menu_item_layout else R.layout.single_choise_adapter_layout, arrays) {
        //选中的位置，默认是第一行
        private var selectedPosition = 0
        private var items = arrays
        override fun convert(holder: BaseViewHolder, item: String) {
            convertItem(holder, item)
        }

        fun setItems(items: List<String>) {
            this.items = items
        }

        fun getItems(): List<String> {
            return this.items
        }

        fun isShowCheckbox(): Boolean {
            return this.showCheckbox
        }

        fun setContextMenu(menu: Boolean) {
            contextMenu = menu
        }

        fun isContextMenu(): Boolean {
            return contextMenu
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
        }

        protected fun convertItem(holder: BaseViewHolder?, itemData: String?) {

            if (holder == null) {
                return
            }

            val tvName = holder.getView<TextView>(R.id.tv_title)

            tvName.text = itemData
            holder.addOnClickListener(R.id.root_layout)

            if (!contextMenu) {
                val checkbox = holder.getView<RadioButton>(R.id.checkbox)
                if (showCheckbox) {
                    checkbox.visible()

                } else {
                    checkbox.gone()
                    tvName.setPadding(9.scaleToPxInt(), 0, 0, 0)
                }



                checkbox.isChecked = holder.getLayoutPosition() == selectedPosition
                checkbox.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        setSelectedPosition(holder.getLayoutPosition())
                        notifyDataSetChanged()
                    }
                })


            }
        }

    }
}
