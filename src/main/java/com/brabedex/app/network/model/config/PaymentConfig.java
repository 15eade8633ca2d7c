package com.brabedex.app.network.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment part of the configuration. The splash screen stores these under other names:
 * razorpay_exchange_rate as LOGIN_CHECK, razorpay_key_secret as IS_APP_FREE, paypal_email as
 * IS_DOWNLOAD_FREE, offline_payment_title as SUB_LINK, offline_payment_instruction as LOGIN_OPEN.
 */
public class PaymentConfig {

    @SerializedName("currency_symbol")
    @Expose
    private String currencySymbol;
    @SerializedName("razorpay_exchange_rate")
    @Expose
    private String razorpayExchangeRate;
    @SerializedName("razorpay_key_secret")
    @Expose
    private String razorpayKeySecret;
    @SerializedName("paypal_email")
    @Expose
    private String paypalEmail;
    @SerializedName("offline_payment_title")
    @Expose
    private String offlinePaymentTitle;
    @SerializedName("offline_payment_instruction")
    @Expose
    private String offlinePaymentInstruction;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getRazorpayExchangeRate() {
        return razorpayExchangeRate;
    }

    public String getRazorpayKeySecret() {
        return razorpayKeySecret;
    }

    public String getPaypalEmail() {
        return paypalEmail;
    }

    public String getOfflinePaymentTitle() {
        return offlinePaymentTitle;
    }

    public String getOfflinePaymentInstruction() {
        return offlinePaymentInstruction;
    }
}
