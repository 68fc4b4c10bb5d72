/*
 * Lists purchasable membership packages in a vertical RecyclerView and forwards taps on a package,
 * or on close, to a PayTipClickListener. The package list is requested from the constructor, once
 * per instance. When the response allows points redemption, one extra entry is appended after the
 * server's packages.
 */
package com.quamedex.bridge.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quamedex.bases.utils.ToastUtil;
import com.quamedex.bridge.R;
import com.quamedex.bridge.bean.PackageBean;
import com.quamedex.bridge.model.PackagePayRequest;

import java.util.ArrayList;
import java.util.List;

class PayTipView extends FrameLayout {

    /**
     * Each method is called only while a listener is set. A listener set after construction still
     * receives every later click.
     */
    interface PayTipClickListener {

        void onPayTipClose();

        void onClickPayTip(PackageBean.MemberShipPackage payTipData);
    }

    private PayTipClickListener mPayTipClickListener;

    public void setPayTipClickListener(PayTipClickListener mPayTipClickListener) {
        this.mPayTipClickListener = mPayTipClickListener;
    }

    public PayTipView(Context context) {
        this(context, null);
    }

    public PayTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_tip, this);
        findViewById(R.id.close).setOnClickListener(view -> {
            if (mPayTipClickListener != null) {
                mPayTipClickListener.onPayTipClose();
            }
        });
        RecyclerView mRecyclerView = findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is assigned before requestPackageList runs, so the response callback finds
        // it non-null.
        mPackageAdapter = new NaviPackageAdapter();
        mRecyclerView.setAdapter(mPackageAdapter);
        mPackageAdapter.setMPackageClickListener(payTipData -> {
            if (mPayTipClickListener != null) {
                mPayTipClickListener.onClickPayTip(payTipData);
            }
        });
        requestPackageList();
    }

    private NaviPackageAdapter mPackageAdapter;

    //查询套餐

    private void requestPackageList() {
        PackagePayRequest.INSTANCE.requestPackageList(responseBean -> {
            // Copying into a new ArrayList lets the extra entry be appended without changing the
            // response's own list.
            List<PackageBean.MemberShipPackage> packageBeans = new ArrayList<>(responseBean.getMembershipPackage());
            if (responseBean.getPointsRedemption()) {
                // The synthetic entry uses "0" for both of its numeric-looking fields and true for
                // its flag. It reaches onClickPayTip just like a server package.
                packageBeans.add(new PackageBean.MemberShipPackage("0", "积分兑换", "0", true));
            }
            if (mPackageAdapter != null) {
                mPackageAdapter.setData(packageBeans);
            }
            return null;
        }, msg -> {
            // Failure only shows a toast, and the list stays empty.
            ToastUtil.showToast(msg);
            return null;
        });
    }
}
