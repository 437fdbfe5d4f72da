/*
 * Shows a dialog for picking a country code, with a search field that filters the list. show wraps
 * each Country in a CountryCodeItem, gives the items to CountryCodeAdapter and sends each text
 * change to adapter.filter. The adapter binds rows through CodeViewHolder and stores each item in
 * its row's tag. One shared click listener reads that tag, hands the Country to onCodeSelected,
 * and show's callback passes it to the listener and dismisses the dialog. After each filter the
 * adapter reports whether the list is empty, which toggles the empty view.
 */
package com.lordeza.android.ui.signin

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Country
import com.google.android.material.textfield.TextInputEditText
import com.lordeza.android.app.R

class CountryCodePicker {

    companion object {

        /**
         * Shows a country code selection dialog.
         *
         * @param ctx The calling [Context].
         * @param codes All supported country codes.
         * @param listener The selection listener.
         */
        fun show(ctx: Context, codes: List<Country>, listener: CountryCodeListener?) {
            val selectCountryDialog = Dialog(ctx)
            // Dialog requires window features to be requested before content is set, so this call
            // has to come before setContentView.
            selectCountryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            selectCountryDialog.window?.setContentView(R.layout.dialog_country_code_select)
            // The keyboard stays hidden when the dialog opens, until the query field is focused.
            selectCountryDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            val countryCodes = ArrayList<CountryCodeItem>(codes.size)
            for (countryCode in codes) {
                // Each item holds the application context rather than ctx.
                countryCodes.add(CountryCodeItem(countryCode, ctx.applicationContext))
            }

            val adapter = CountryCodeAdapter(countryCodes)
            // The wrapped Country, not the item, goes to the listener; with a null listener the
            // dialog is still dismissed.
            adapter.onCodeSelected = {
                listener?.onCountryCodeSelected(it.countryCode)
                selectCountryDialog.dismiss()
            }

            selectCountryDialog.findViewById<TextInputEditText>(R.id.country_code_select__input__query)!!.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke re-filters using the field's whole current text.
                    adapter.filter(s?.toString())
                }
            })

            val list = selectCountryDialog.findViewById<RecyclerView>(R.id.country_code_select__list__codes)!!
            list.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            // This tells RecyclerView that its own size does not change with the adapter's
            // contents.
            list.setHasFixedSize(true)
            list.adapter = adapter

            val emptyView = selectCountryDialog.findViewById<View>(R.id.country_code_select__list__empty)
            // Only filter fires this callback, so before the first keystroke the empty view keeps
            // whatever visibility the layout gives it. INVISIBLE keeps its layout space.
            adapter.onEmptyChanged = { isEmpty ->
                emptyView!!.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
            }

            selectCountryDialog.show()
        }
    }

    /**
     * Caches the row's flag, country and code views once; the click listener is set on the whole
     * row.
     */
    internal class CodeViewHolder(view: View, onClickListener: View.OnClickListener) : RecyclerView.ViewHolder(view) {

        val flagView: ImageView = view.findViewById(R.id.item_country_code__img__flag)

        val countryLabel: TextView = view.findViewById(R.id.item_country_code__lbl__country)

        val codeLabel: TextView = view.findViewById(R.id.item_country_code__lbl__code)

        init {
            view.setOnClickListener(onClickListener)
        }
    }

    /**
     * Both lists are copies of codes: allCodes stays complete and filteredCodes holds what is
     * shown, so later changes to the caller's list do not reach the adapter.
     */
    internal class CountryCodeAdapter(codes: List<CountryCodeItem>) : RecyclerView.Adapter<CodeViewHolder>() {

        private val clickListener: View.OnClickListener

        private val allCodes = ArrayList(codes)

        private val filteredCodes = ArrayList(codes)

        private var query: String? = null

        var onEmptyChanged: ((Boolean) -> Unit)? = null

        var onCodeSelected: ((CountryCodeItem) -> Unit)? = null

        init {
            // One listener serves every row and finds its item through the view tag set in
            // onBindViewHolder.
            clickListener = View.OnClickListener {
                onCodeSelected?.invoke(it.tag as CountryCodeItem)
            }
        }

        override fun getItemCount(): Int = filteredCodes.size

        override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
            val code = filteredCodes[position]

            // flagId does a resource-name lookup on every bind.
            holder.flagView.setImageResource(code.flagId)
            holder.countryLabel.text = code.countryName
            holder.codeLabel.text = code.dialCode
            // A recycled row gets its tag replaced here, so a click always reports the item bound
            // last.
            holder.itemView.tag = code
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return CodeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country_code, parent, false), clickListener)
        }

        fun filter(query: String?) {
            this.query = query
            val newCodes = ArrayList<CountryCodeItem>()
            for (code in allCodes) {
                // A null query keeps every code. The label must equal the query in full, ignoring
                // case, while the ISO code only has to contain it. Cleared text arrives as "",
                // which every ISO code contains, so all codes return.
                val matches = query == null
                        || code.countryName.equals(query, ignoreCase = true)
                        || code.countryIso.contains(query, ignoreCase = true)
                if (matches) newCodes.add(code)
            }
            // Clearing and refilling keeps the same list instance that getItemCount and
            // onBindViewHolder read.
            filteredCodes.clear()
            filteredCodes.addAll(newCodes)
            // The whole list is redrawn, since no per-item changes are computed.
            notifyDataSetChanged()
            if (onEmptyChanged != null) {
                onEmptyChanged!!.invoke(filteredCodes.isEmpty())
            }
        }
    }
}
