/*
 * Shows a payment panel that either displays an app download QR image or renders a payment QR code
 * for an order, then polls that order's payment status until it succeeds. setData picks which of
 * the three layouts is visible and starts loading. On the QR path, mPayType chooses whether
 * PackagePayRequest or the YiTuModel instance serves both the QR query and the status checks.
 * Polling and the dismissal after success both run through one main-looper Handler, and each
 * status result either shows the success layout or schedules another check three seconds later.
 * Detaching from the window clears the queued messages and nulls the handler, which stops all
 * later polls and the dismissal.
 */
package com.quamedex.bridge.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamedex.bases.utils.DFLog;
import com.quamedex.bases.utils.ToastUtil;
import com.quamedex.bridge.R;
import com.quamedex.bridge.model.PackagePayRequest;
import com.quamedex.bridge.model.YiTuModel;
import com.quamedex.bridge.util.QRCodeUtils;

class PayQrcodeView extends FrameLayout {

    private static final String TAG = "PayQrcodeView";

    /**
     * Message code for one status check; the message's obj carries the order id string.
     */
    private static final int PAY_RESULT_MESSAGE = 1;

    /**
     * Message code posted 3000 ms after success; handling it dismisses every view through
     * PopWindow.
     */
    private static final int COUNT_DOWN_MESSAGE = 2;

    /**
     * Values for mPayType; with any other value, loadPayQrcode and requestPayResult do nothing.
     */
    public static final int NAVI_PAY_TYPE = 0;
    public static final int YT_PAY_TYPE = 1;

    private int mPayType = NAVI_PAY_TYPE;

    /**
     * Used only when mPayType is YT_PAY_TYPE.
     */
    private YiTuModel mYiTuModel = new YiTuModel();

    private RelativeLayout qrcodeLayout;
    private RelativeLayout appLayout;
    private RelativeLayout paySuccessLayout;

    private ImageView payQrcode;

    private ImageView appQrcode;

    private TextView mPayNum;

    /**
     * Clicking close only calls this; the view does not change its own visibility.
     */
    interface PayQrcodeClickListener {

        void closePayQrcodeView();
    }

    private PayQrcodeClickListener mPayQrcodeClickListener;

    public void setPayQrcodeClickListener(PayQrcodeClickListener mPayQrcodeClickListener) {
        this.mPayQrcodeClickListener = mPayQrcodeClickListener;
    }

    public PayQrcodeView(Context context) {
        this(context, null);
    }

    public PayQrcodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayQrcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Child views exist only after inflating into this FrameLayout, so every findViewById
        // below depends on this line running first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_qrcode, this);
        findViewById(R.id.close).setOnClickListener(view -> {
            if (mPayQrcodeClickListener != null) {
                mPayQrcodeClickListener.closePayQrcodeView();
            }
        });
        appLayout = findViewById(R.id.doufeng_app_layout);
        qrcodeLayout = findViewById(R.id.pay_qrcode_layout);
        paySuccessLayout = findViewById(R.id.pay_success_layout);
        payQrcode = findViewById(R.id.pay_qrcode);
        appQrcode = findViewById(R.id.app_qrcode);
        mPayNum = findViewById(R.id.pay_num);
    }

    /**
     * isAppPay wins over payType: when it is true, only the app layout shows, and price and
     * orderNo go unused. Exactly one of the three layouts is left visible.
     */
    public void setData(int payType, String price, String orderNo, boolean isAppPay) {
        this.mPayType = payType;
        if (isAppPay) {
            appLayout.setVisibility(VISIBLE);
            qrcodeLayout.setVisibility(GONE);
            paySuccessLayout.setVisibility(GONE);
            loadAppQrcode();
        } else {
            appLayout.setVisibility(GONE);
            qrcodeLayout.setVisibility(VISIBLE);
            paySuccessLayout.setVisibility(GONE);
            loadPayQrcode(price, orderNo);
        }
    }

    /**
     * Called from the status callbacks. After detach mHandler is null, so the layout still
     * switches but no dismissal is scheduled.
     */
    public void paySuccess() {
        appLayout.setVisibility(GONE);
        qrcodeLayout.setVisibility(GONE);
        paySuccessLayout.setVisibility(VISIBLE);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(COUNT_DOWN_MESSAGE, 3000);
        }
    }

    private void loadPayQrcode(String price, String orderNo) {
        ToastUtil.showToast("正在加载二维码...");
        // The price string is shown as given after the currency sign, with no formatting.
        mPayNum.setText("￥" + price);
        if (mPayType == NAVI_PAY_TYPE) {
            PackagePayRequest.INSTANCE.queryPayQrcode(orderNo, response -> {
                // The bitmap is drawn at the width and height in pay_qrcode's layout params.
                // Polling starts only when a bitmap is produced, and it uses the order id from the
                // response, not orderNo.
                Bitmap bitmap = QRCodeUtils.createQRImage(response.getQrCode(), payQrcode.getLayoutParams().width, payQrcode.getLayoutParams().height, null);
                if (bitmap != null) {
                    payQrcode.setImageBitmap(bitmap);
                    startLoopPayResult(response.getOrderId());
                }
                return null;
            }, msg -> {
                // Failure only shows a toast and is not retried, so the QR image stays empty and
                // no polling starts.
                ToastUtil.showToast(msg);
                return null;
            });
        } else if (mPayType == YT_PAY_TYPE) {
            mYiTuModel.queryPayQrcode(orderNo, response -> {
                Bitmap bitmap = QRCodeUtils.createQRImage(response.getQrCode(), payQrcode.getLayoutParams().width, payQrcode.getLayoutParams().height, null);
                if (bitmap != null) {
                    payQrcode.setImageBitmap(bitmap);
                    startLoopPayResult(response.getOrderId());
                }
                return null;
            }, msg -> {
                ToastUtil.showToast(msg);
                return null;
            });
        }
    }

    private void loadAppQrcode() {
        // This path only loads an image from a URL with Glide and never starts payment polling.
        PackagePayRequest.INSTANCE.getAppQrCode(url -> {
            Glide.with(appQrcode).load(url).into(appQrcode);
            return null;
        }, msg -> {
            ToastUtil.showToast(msg);
            return null;
        });
    }

    /**
     * Runs one status check. Success calls paySuccess, while "not paid" or any error schedules the
     * next check, so polling repeats until success or detach. For example, with instant responses,
     * a payment made 7 s after the QR appears is seen by the check at about 9 s.
     */
    private void requestPayResult(String orderId) {
        if (mPayType == NAVI_PAY_TYPE) {
            PackagePayRequest.INSTANCE.getOrderPayStt(orderId, isSuccess -> {
                if (isSuccess) {
                    paySuccess();
                } else {
                    startLoopPayResult(orderId);
                }
                return null;
            }, throwable -> {
                startLoopPayResult(orderId);
                return null;
            });
        } else if (mPayType == YT_PAY_TYPE) {
            mYiTuModel.getOrderPayStt(orderId, isSuccess -> {
                if (isSuccess) {
                    paySuccess();
                } else {
                    startLoopPayResult(orderId);
                }
                return null;
            }, throwable -> {
                startLoopPayResult(orderId);
                return null;
            });
        }
    }

    private void startLoopPayResult(String orderId) {
        if (mHandler != null) {
            // Dropping any queued check first keeps at most one status message pending, even if
            // loading runs again.
            mHandler.removeMessages(PAY_RESULT_MESSAGE);
            Message message = Message.obtain();
            message.what = PAY_RESULT_MESSAGE;
            message.obj = orderId;
            mHandler.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DFLog.d(TAG, "onDetachedFromWindow");
        if (mHandler != null) {
            // A null token removes both the poll and the countdown messages. Nulling the field
            // below turns later calls from in-flight request callbacks into no-ops.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Bound to the main looper, so each status request and the dismissal start on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == PAY_RESULT_MESSAGE) {
                String orderId = (String) msg.obj;
                requestPayResult(orderId);
            } else if (msg.what == COUNT_DOWN_MESSAGE) {
                PopWindow.Companion.getInstance().dismissAllView();
            }
        }
    };

}
