/*
 * Lists packages fetched from a YiTuModel, together with a description text from the same
 * response, and forwards clicks on a package or on close to its listener. The request is sent from
 * the constructor, once per instance. Unlike PayTipView, it adds no extra entry, hands the list to
 * the adapter without copying, and ignores failures.
 */
package com.quamedex.bridge.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamedex.bridge.R;
import com.quamedex.bridge.bean.YtPackageBean;
import com.quamedex.bridge.model.YiTuModel;

import java.util.List;

class YtPayTipView extends FrameLayout {

    /**
     * The close callback is onYtPayTipClose, which sets it apart from PayTipView's listener even
     * though the interface name is the same.
     */
    interface PayTipClickListener {

        void onYtPayTipClose();

        void onClickPayTip(YtPackageBean.Package payTipData);
    }

    private PayTipClickListener mPayTipClickListener;

    public void setPayTipClickListener(PayTipClickListener mPayTipClickListener) {
        this.mPayTipClickListener = mPayTipClickListener;
    }

    public YtPayTipView(Context context) {
        this(context, null);
    }

    public YtPayTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YtPayTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_yt_pay_tip, this);
        findViewById(R.id.close).setOnClickListener(view -> {
            if (mPayTipClickListener != null) {
                mPayTipClickListener.onYtPayTipClose();
            }
        });
        // descTv must be found before requestPackageList, because the response callback writes to
        // it.
        descTv = findViewById(R.id.desc);
        RecyclerView mRecyclerView = findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mPackageAdapter = new YtPackageAdapter();
        mRecyclerView.setAdapter(mPackageAdapter);
        mPackageAdapter.setMPackageClickListener(payTipData -> {
            if (mPayTipClickListener != null) {
                mPayTipClickListener.onClickPayTip(payTipData);
            }
        });
        requestPackageList();
    }


    private YtPackageAdapter mPackageAdapter;

    private TextView descTv;

    /**
     * Each view instance creates its own model.
     */
    private YiTuModel mYiTuModel = new YiTuModel();

    //查询套餐

    private void requestPackageList() {
        mYiTuModel.getMembershipPackage(responseBean -> {
            // The response's list goes to the adapter as is, without a copy.
            List<YtPackageBean.Package> packageBeans = responseBean.getPackageBeans();
            if (mPackageAdapter != null) {
                mPackageAdapter.setData(packageBeans);
            }
            // The description is set even when the adapter is null.
            descTv.setText(responseBean.getCopywriterDescription());
            return null;
        }, msg -> {
            // Failure is ignored without a toast, so the list and the description keep their
            // inflated contents.
            return null;
        });
    }
}
