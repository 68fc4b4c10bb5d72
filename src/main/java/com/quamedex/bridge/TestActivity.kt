/*
 * Shows an EditText holding text with a "#from-to#" tag inserted at the cursor, and makes a
 * deletion inside the tag remove the whole tag. beforeTextChanged records where the first and last
 * '#' are and how many characters are removed and added. afterTextChanged then uses those values
 * and the new cursor position to cut the tag. EditTextWatcher adapts the platform TextWatcher to
 * the two-method listener.
 */
package com.quamedex.bridge

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText

class TestActivity : Activity() {

    companion object {
        private const val TAG = "TestActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        val ed: EditText = findViewById(R.id.main_edit)
        ed.setText("还有人没付款")
        // With the cursor at 4, the tag goes between "还有人没" and "付款", giving "还有人没#3-6#付款". The
        // cursor then moves to the end at 11.
        ed.setSelection(4)
        insertRange(ed, 3, 6)


        val watcher: EditWatcherListener = object : EditWatcherListener {
            // These are captured in beforeTextChanged and read in afterTextChanged of the same
            // edit. The indexes are -1 when the text has no '#', so the cut condition cannot hold.
            var firstIndex = 0
            var lastIndex = 0
            var deleted = 0
            var added = 0
            override fun afterTextChanged(content: String) {
                val selectionStart: Int = ed.selectionStart
                Log.i(TAG, "光标位置 ${selectionStart}")
                // Treats the #...# tag as one unit. If a deletion leaves the cursor inside the range
                // measured before the edit, the whole tag is cut. For "还有人没#3-6#付款" (marks at 4
                // and 8), a backspace at 9 leaves "还有人没#3-6付款" with the cursor at 8, which gives
                // "还有人没付款".
                if (added == 0 && selectionStart > 0 && selectionStart <= content.length && selectionStart <= lastIndex && selectionStart >= firstIndex) {
                    // Text after the tag starts at lastIndex + 1 - deleted once the removed
                    // characters are gone. For example, deleting '3' at 5 leaves the cursor at 5
                    // with deleted 1, so the cut starts at 8 and the result is "还有人没付款".
                    ed.setText(content.substring(0, firstIndex) + content.substring(maxOf(selectionStart, lastIndex + 1 - deleted)))
                    ed.setSelection(firstIndex)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                Log.i(TAG, "start $start count $count after $after")
                // count is the number of characters being replaced and after is the number
                // replacing them, so added 0 marks a pure deletion.
                deleted = count
                added = after
                val content = s.toString()
                firstIndex = content.indexOf("#")
                lastIndex = content.lastIndexOf("#")
                Log.i(TAG, "#号的范围 $firstIndex-$lastIndex")
            }
        }
        // The watcher is attached after the text is seeded and the tag inserted, so those setText
        // calls do not reach it.
        val wc = EditTextWatcher(watcher)
        ed.addTextChangedListener(wc)
    }

    private fun insertRange(ed: EditText, fromIndex: Int, toIndex: Int) {
        // 获取插入位置
        val insertIndex = ed.selectionStart
        val str: Editable = ed.text
        val content = "#$fromIndex-$toIndex#"
        val cs = str as CharSequence
        // 拼接字符
        val newDt =
            cs.subSequence(0, insertIndex).toString() + content + cs.subSequence(
                insertIndex,
                cs.length
            ).toString()
        ed.setText(newDt)
        // 更新光标位置
        ed.setSelection(ed.text.length)
    }


    interface EditWatcherListener {
        fun afterTextChanged(content: String)

        fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        )
    }

    class EditTextWatcher(private val mWatcherListener: EditWatcherListener) :
        TextWatcher {

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            mWatcherListener.beforeTextChanged(s, start, count, after);
        }

        /**
         * onTextChanged is not forwarded; the listener sees only the before and after callbacks.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            mWatcherListener.afterTextChanged(s.toString());
        }
    }
}
