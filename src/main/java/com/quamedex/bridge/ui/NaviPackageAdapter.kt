/*
 * Shows membership packages in a RecyclerView, one row per item with its desc as the text, and
 * passes a tapped package to whatever PackageClickListener the caller has assigned.
 */
package com.quamedex.bridge.ui

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamedex.bridge.R
import com.quamedex.bridge.bean.PackageBean

class NaviPackageAdapter : RecyclerView.Adapter<NaviPackageAdapter.ViewHolder>() {

    private var mData: List<PackageBean.MemberShipPackage>? = null
    public var mPackageClickListener: PackageClickListener? = null
    /**
     * Replaces the whole list and tells the RecyclerView to rebind every row.
     */
    fun setData(data: List<PackageBean.MemberShipPackage>) {
        mData = data
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_package, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // This returns 0 until setData is called, so onBindViewHolder, with its non-null
        // assertion, never runs before there is data.
        return if (mData == null) 0 else mData!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv.text = mData!![position].desc
        // A tap hands over the item at the position captured when the row was bound. With no
        // listener set, taps do nothing.
        holder.itemView.setOnClickListener {
            mPackageClickListener?.onItemClick(mData!![position])
        }
    }


    interface PackageClickListener {
        fun onItemClick(data: PackageBean.MemberShipPackage)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv = itemView.findViewById<View>(R.id.name) as TextView
    }
}
