/*
 * Holds fully qualified class names as compile-time string constants, one per screen class, so
 * callers can name these classes without a compile-time reference to them. Each value is a plain
 * string, so the compiler does not check that the class exists and does not update the string when
 * a class is renamed or moved. A mismatch shows up only where the string is resolved at run time.
 * Values span four package roots: com.dorvomex.mart, com.dorvomex.binaplug, id.aldelio.oasis and
 * id.aldelio.imp. The region markers group entries by feature flow, not by package. Members share
 * no state and need no call order.
 */
package com.melrovo.quadrant

/**
 * Every member is a const val, and Kotlin inlines const values into the code that reads them at
 * compile time. A changed value therefore reaches a caller only after that caller is recompiled
 * against this object. Most constant names are the simple class name turned into upper snake case.
 */
object QuadrantConstants {
    //region DASHBOARD
    const val DASHBOARD_ACTIVITY = "com.dorvomex.mart.ui.activity.dashboard.DashboardActivity"
    /**
     * This entry names a fragment class, not an activity. It lives under ui.fragment.dashboard, a
     * tree beside ui.activity, and its constant ends in FRAGMENT to match.
     */
    const val DASHBOARD_INBOX_FRAGMENT =
        "com.dorvomex.mart.ui.fragment.dashboard.DashboardInboxFragment"
    const val INBOX_EDIT_ACTIVITY = "com.dorvomex.mart.ui.activity.inbox.InboxEditActivity"
    const val MESSAGE_ACTIVITY = "com.dorvomex.mart.ui.activity.inbox.MessageActivity"
    const val NEW_FEATURE_ACTIVITY = "com.dorvomex.mart.ui.activity.newfeature.NewFeatureActivity"
    const val MAP_ADDRESS_PICKER_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.MapAddressPickerActivity"
    const val SEARCH_ACTIVITY = "com.dorvomex.mart.ui.activity.dashboard.SearchActivity"
    const val ADD_EDIT_ADDRESS_ACTIVITY =
        "com.dorvomex.mart.ui.activity.profile.AddEditAddressActivity"
    const val REGISTER_ADD_REKENING_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.RegisterAddRekeningActivity"
    /**
     * OMZET_ACTIVITY and OMZET_OLD_ACTIVITY name two separate classes in the same package. Each
     * string resolves only its own class, so switching between them means changing which constant
     * a caller reads.
     */
    const val OMZET_ACTIVITY = "com.dorvomex.mart.ui.activity.transaction.balance.OmzetActivity"
    const val OMZET_OLD_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.balance.OmzetOldActivity"
    // tpPayment
    const val VOUCHER_GAME_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.game.VoucherGameActivity"
    /**
     * Shares the ppob.product.game package with VOUCHER_GAME_ACTIVITY and with
     * PPOB_GAME_PRODUCT_INPUT_ACTIVITY, which is listed later under the PPOB region.
     */
    const val SEARCH_VOUCHER_GAME_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.game.SearchVoucherGameActivity"
    const val PROMINENT_ACTIVITY = "com.dorvomex.mart.ui.activity.prominent.ProminentActivity"
    /**
     * Here the word New comes after Activity in the class name ProminentActivityNew, and the
     * constant keeps that word order. PROMINENT_ACTIVITY names a different class in the same
     * package.
     */
    const val PROMINENT_ACTIVITY_NEW = "com.dorvomex.mart.ui.activity.prominent.ProminentActivityNew"
    const val REGISTER_FROMSALES_PARENT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.RegisterFromsalesParentActivity"
    const val REGISTER_FROMSALES_CONFIRM_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.registerConfirmation.RegisterFromsalesConfirmActivity"
    /**
     * Shows the naming rule for acronyms: ShowKTPActivity becomes SHOW_K_T_P_ACTIVITY, because
     * each capital letter of KTP starts its own word. A search for SHOW_KTP finds nothing.
     */
    const val SHOW_K_T_P_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput.ShowKTPActivity"
    const val REGISTER_PARENT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.RegisterParentActivity"
    const val REGISTER_PHONE_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhoneInput.RegisterPhoneInputActivity"
    const val TAKE_PICTURE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput.TakePictureActivity"
    /**
     * OPEN_CAMERA_PINJAMAN_ACTIVITY and OPEN_CAMERA_ACTIVITY are separate classes that share the
     * registerPhotoInput package with TAKE_PICTURE_ACTIVITY and SHOW_K_T_P_ACTIVITY.
     */
    const val OPEN_CAMERA_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput.OpenCameraPinjamanActivity"
    const val OPEN_CAMERA_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput.OpenCameraActivity"
    /**
     * This class sits directly under ui.activity with no feature subpackage, unlike nearly every
     * other mart entry.
     */
    const val FRAGMENT_TESTING_ACTIVITY =
        "com.dorvomex.mart.ui.activity.FragmentTestingActivity"

    const val WEB_VIEW_ACTIVITY =
        "com.dorvomex.mart.ui.activity.webView.WebViewActivity"
    /**
     * Each QRIS screen has its own subpackage under qr, here qrisMainMenu and below qrisGuide.
     * Other QR screens live in the shared qr.show, qr.scan and qr.payment packages.
     */
    const val QRIS_MAIN_MENU_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.qrisMainMenu.QrisMainMenuActivity"
    const val QRIS_GUIDE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.qrisGuide.QrisGuideActivity"
    const val CONTACT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.contact.ContactActivity"
    const val PRINT_ACTIVITY = "com.dorvomex.mart.ui.activity.print.PrintActivity"

    //endregion

    //region SPLASH
    const val SPLASH_ACTIVITY = "com.dorvomex.mart.ui.activity.splash.SplashActivity"
    /**
     * Shares the splash package with SPLASH_ACTIVITY. The two constants name distinct classes.
     */
    const val SLIDE_ACTIVITY = "com.dorvomex.mart.ui.activity.splash.SlideActivity"
    //endregion

    //region LOGIN
    const val LOGIN_ACTIVITY = "com.dorvomex.mart.ui.activity.login.LoginActivity"
    const val OTP_VERIFICATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.login.OtpVerificationActivity"
    /**
     * OtpVerificationCBSActivity follows the same acronym rule, giving C_B_S. The plain
     * OTP_VERIFICATION_ACTIVITY above names a separate class in the same login package.
     */
    const val OTP_VERIFICATION_C_B_S_ACTIVITY =
        "com.dorvomex.mart.ui.activity.login.OtpVerificationCBSActivity"
    const val OTP_OPSI_ACTIVITY =
        "com.dorvomex.mart.ui.activity.login.OtpOpsiActivity"
    //endregion

    //region REGISTER
    const val ACTIVATION_CONFIRMATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.ActivationConfirmationActivity"
    /**
     * ACTIVATION_CONFIRMATION_ACTIVITY sits in registerFromSales, while ACTIVATION_ACTIVITY sits
     * in register.activation. Their names are alike, but the package paths differ and must not be
     * swapped.
     */
    const val ACTIVATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.activation.ActivationActivity"
    /**
     * Sits directly in the register package, one level above the registerFromSales and
     * selfRegister screens listed near it.
     */
    const val ACTIVATION_SELECTOR_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.ActivationSelectorActivity"
    const val SELF_REGISTER_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.selfRegister.SelfRegisterActivity"
    const val SELF_REGISTER_CAMERA_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.selfRegister.SelfRegisterCameraActivity"
    const val SELF_REGISTER_WEB_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.selfRegister.SelfRegisterWebActivity"
    const val SECURITY_QUESTION_PICKER_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.SecurityQuestionPickerActivity"
    const val REGISTER_ADDRESS_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.RegisterAddressInputActivity"

    /**
     * Pairs by name with OTP_VERIFICATION_C_B_S_ACTIVITY in the LOGIN region. Both CBS variants
     * live beside a non-CBS class of the same stem, here ACTIVATION_INPUT_PIN_ACTIVITY.
     */
    const val ACTIVATION_INPUT_PIN_C_B_S_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.ActivationInputPinCBSActivity"
    const val ACTIVATION_INPUT_PIN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.registerFromSales.ActivationInputPinActivity"
    //endregion

    //region BINA PLUG
    const val BINA_BINDING_WEBVIEW_ACTIVITY =
        "com.dorvomex.binaplug.ui.activity.BinaBindingWebviewActivity"
    /**
     * These classes live under the `com.dorvomex.binaplug` package root, not `com.dorvomex.mart`. The
     * string must carry that root in full, since class names resolve by their complete package
     * path.
     */
    const val BINA_PAYMENT_WEBVIEW_ACTIVITY =
        "com.dorvomex.binaplug.ui.activity.BinaPaymentWebviewActivity"
    /**
     * The binaplug class names write Webview and Resultpage as single words. The constants follow
     * that with WEBVIEW and RESULTPAGE rather than splitting them.
     */
    const val BINA_BINDING_RESULTPAGE_ACTIVITY =
        "com.dorvomex.binaplug.ui.activity.BinaBindingResultpageActivity"
    /**
     * Despite its generic name, this selector resolves under the binaplug root.
     * SOF_SELECTOR_ACTIVITY, listed below, is a separate class under mart's
     * accountBinding.paymentMethod.
     */
    const val PAYMENT_SELECTOR_ACTIVITY =
        "com.dorvomex.binaplug.ui.activity.PaymentSelectorActivity"
    //endregion

    //region ACCOUNT BINDING
    const val ACCOUNT_BINDING_WEBVIEW_ACTIVITY =
        "com.dorvomex.mart.ui.activity.accountBinding.webviewBinding.AccountBindingWebviewActivity"
    /**
     * PaymentSofBinaWebviewActivity lives under mart's accountBinding.webviewPayment. It is a
     * different class from BINA_PAYMENT_WEBVIEW_ACTIVITY under the binaplug root, although both
     * names mention Bina payment webviews.
     */
    const val PAYMENT_SOF_BINA_WEBVIEW_ACTIVITY =
        "com.dorvomex.mart.ui.activity.accountBinding.webviewPayment.PaymentSofBinaWebviewActivity"
    const val SOF_SELECTOR_ACTIVITY =
        "com.dorvomex.mart.ui.activity.accountBinding.paymentMethod.SofSelectorActivity"
    const val ACCOUNT_BINDING_INPUT_NO_REK_ACTIVITY =
        "com.dorvomex.mart.ui.activity.accountBinding.inputNoRekening.AccountBindingInputNoRekActivity"
    const val ACCOUNT_BINDING_ON_BOARDING_ACTIVITY =
        "com.dorvomex.mart.ui.activity.accountBinding.onBoarding.AccountBindingOnBoardingActivity"
    const val SOF_LIST_ACTIVITY =
        "com.dorvomex.mart.ui.activity.accountBinding.sofList.SofListActivity"
    /**
     * This entry and the two settings entries after it sit in the ACCOUNT BINDING region but point
     * to the qr and settings packages. The region label says nothing about where a class lives.
     */
    const val QR_READ_SCAN_OLD_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.QrReadScanOldActivity"
    const val SETTING_ACTIVITY =
        "com.dorvomex.mart.ui.activity.settings.SettingActivity"
    /**
     * The ringtone screen is one subpackage deeper, in settings.ringtoneSetting, than
     * SETTING_ACTIVITY in settings.
     */
    const val RINGTONE_SETTING_ACTIVITY =
        "com.dorvomex.mart.ui.activity.settings.ringtoneSetting.RingtoneSettingActivity"
    //endregion

    //region CHARITY
    const val DETAIL_DEALS_ACTIVITY = "com.dorvomex.mart.ui.activity.ottopoint.DetailDealsActivity"
    /**
     * Entries in the CHARITY region resolve into the ottopoint, barcode, pinjaman and profile
     * packages. When moving a class, look it up by its value, not by the region it is listed
     * under.
     */
    const val DEALS_PREVIEW_ACTIVITY = "com.dorvomex.mart.ui.activity.ottopoint.DealsPreviewActivity"
    const val DETAIL_VOUCHER_ACTIVITY = "com.dorvomex.mart.ui.activity.ottopoint.DetailVoucherActivity"
    const val DETAIL_VOUCHER_KONFIRMASI_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.DetailVoucherKonfirmasiActivity"
    const val DETAIL_KUPON_ACTIVITY = "com.dorvomex.mart.ui.activity.ottopoint.DetailKuponActivity"
    const val DEALS_MAIN_ACTIVTIY = "com.dorvomex.mart.ui.activity.ottopoint.DealsMainActivtiy"
    const val VOUCHER_SAYA_MAIN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.VoucherSayaMainActivity"
    const val SEMUA_KATEGORI_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.SemuaKategoriActivity"
    const val ACTIVE_POINT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.ActivePointActivity"
    const val ACTIVE_POINT_MENU_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.ActivePointMenuActivity"
    /**
     * The class BarCodeScan has no Activity suffix, so its constant has none either. The value
     * must match the class name exactly as declared.
     */
    const val BAR_CODE_SCAN = "com.dorvomex.mart.ui.activity.barcode.BarCodeScan"
    const val ACTIVE_POINT_PIN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.ActivePointPinActivity"
    /**
     * Another class without an Activity suffix, kept in ottopoint next to
     * ACTIVE_POINT_PIN_ACTIVITY.
     */
    const val VERIFIKASI_OTP_OTTOPOINT =
        "com.dorvomex.mart.ui.activity.ottopoint.VerifikasiOtpOttopoint"
    /**
     * The pinjaman package is split across two regions. These four entries are here, and the rest
     * are under the PINJAMAN region further down.
     */
    const val DETAIL_RIWAYAT_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.DetailRiwayatPinjamanActivity"
    const val FORM_PENGAJUAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.FormPengajuanActivity"
    const val PANDUAN_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.PanduanPinjamanActivity"
    const val PANDUAN_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.PanduanDetailActivity"
    /**
     * BANK_LIST_ACTIVITY in profile and BANK_LIST_PINJAMAN_ACTIVITY in pinjaman are separate
     * classes. Likewise, BANK_ACTIVITY differs from PINJAMAN_BANK_ACTIVITY.
     */
    const val BANK_LIST_ACTIVITY = "com.dorvomex.mart.ui.activity.profile.BankListActivity"
    const val BANK_DETAIL_ACTIVITY = "com.dorvomex.mart.ui.activity.profile.BankDetailActivity"
    const val BANK_ACTIVITY = "com.dorvomex.mart.ui.activity.profile.BankActivity"
    const val BANK_SELECTION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.profile.BankSelectionActivity"
    const val EDIT_BANK_ACTIVITY = "com.dorvomex.mart.ui.activity.profile.EditBankActivity"
    //endregion

    //region FAQ
    const val F_A_Q_WEB_VIEW_ACTIVITY = "com.dorvomex.mart.ui.activity.faq.FAQWebViewActivity"
    /**
     * FAQWebViewActivity and FaqActivity differ in letter case. The acronym rule turns the first
     * into F_A_Q_WEB_VIEW_ACTIVITY and the second into FAQ_ACTIVITY.
     */
    const val FAQ_ACTIVITY = "com.dorvomex.mart.ui.activity.faq.FaqActivity"
    /**
     * The help-centre screens live under contact.pusatBantuan, not under faq, even though they sit
     * in the FAQ region.
     */
    const val TOPIK_PUSAT_BANTUAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.contact.pusatBantuan.TopikPusatBantuanActivity"
    const val PUSAT_BANTUAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.contact.pusatBantuan.PusatBantuanActivity"
    const val PUSAT_BANTUAN_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.contact.pusatBantuan.PusatBantuanDetailActivity"
    //endregion

    //region NEARBY MERCHANT
    const val NEARBY_MERCHANT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.NearbyMerchant.NearbyMerchantActivity"
    /**
     * The package segment NearbyMerchant starts with a capital letter. The value must keep that
     * casing, because a lower-case segment would name a different package.
     */
    const val NEARBY_MERCHANT_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.NearbyMerchant.NearbyMerchantDetailActivity"
    //endregion

    //region CART
    const val CART_ACTIVITY =
        "id.aldelio.oasis.ui.CartActivity"
    /**
     * The cart screen above resolves under `id.aldelio.oasis`, while checkout resolves under
     * `com.dorvomex.mart`. Entries in one region are grouped by flow, not by package, so each value
     * has to be checked against its own class.
     */
    const val CHECKOUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.tokoAldelio.CheckoutActivity"
    //endregion

    //region TOKO ALDELIO
    const val ORDER_HISTORY_ACTIVITY =
        "com.dorvomex.mart.ui.activity.tokoAldelio.OrderHistoryActivity"
    /**
     * ReOrderActivity splits into RE_ORDER. ORDER_HISTORY_ACTIVITY and
     * ORDER_HISTORY_DETAIL_ACTIVITY share its tokoAldelio package.
     */
    const val RE_ORDER_ACTIVITY =
        "com.dorvomex.mart.ui.activity.tokoAldelio.ReOrderActivity"
    const val ORDER_HISTORY_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.tokoAldelio.OrderHistoryDetailActivity"
    //endregion

    //region Profile
    const val PROFILE_CHANGE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.profile.ProfileChangeActivity"
    /**
     * KYCActivity in profile gives K_Y_C, while KycSuccessActivity in register.kyc gives
     * KYC_SUCCESS. The letter case of the class name decides how its constant is split.
     */
    const val K_Y_C_ACTIVITY = "com.dorvomex.mart.ui.activity.profile.KYCActivity"
    const val PROFILE_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.profile.ProfileDetailActivity"
    const val PROFILE_ACTIVITY = "com.dorvomex.mart.ui.activity.profile.ProfileActivity"
    const val ADDRESS_LIST_ACTIVITY = "com.dorvomex.mart.ui.activity.profile.AddressListActivity"
    const val PROFILE_CHANGE_PIN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.profile.ProfileChangePinActivity"
    /**
     * The balance screen sits in its own subpackage, profile.balance, one level below the other
     * profile entries.
     */
    const val BALANCE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.profile.balance.BalanceActivity"
    //endregion

    //region Kupon
    const val TUKAR_KUPON_ACTIVITY = "com.dorvomex.mart.ui.activity.ottopoint.TukarKuponActivity"
    /**
     * Together with TUKAR_KUPON_ACTIVITY, this entry lives in ottopoint, the same package used by
     * most entries of the CHARITY region.
     */
    const val RIWAYAT_KUPON_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.RiwayatKuponActivity"

    const val DETAIL_POIN_ACTIVITY = "com.dorvomex.mart.ui.activity.ottopoint.DetailPoinActivity"
    const val RIWAYAT_TRANSAKSI_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.RiwayatTransaksiActivity"
    const val SYARAT_KETENTUAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ottopoint.SyaratKetentuanActivity"
    /**
     * SnKActivity lives in syaratDanKetentuan, while SYARAT_KETENTUAN_ACTIVITY just above lives in
     * ottopoint. They are two distinct classes.
     */
    const val SN_K_ACTIVITY =
        "com.dorvomex.mart.ui.activity.syaratDanKetentuan.SnKActivity"
    /**
     * The class name OttomartActivity is written as one word, so its constant is OTTOMART_ACTIVITY
     * with no split.
     */
    const val OTTOMART_ACTIVITY = "com.dorvomex.mart.ui.activity.ottopoint.OttomartActivity"
    //endregion

    //region PINJAMAN
    const val BANK_LIST_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.BankListPinjamanActivity"
    const val BOARDING_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.BoardingPinjamanActivity"
    /**
     * Sits in the same pinjaman package as BOARDING_PINJAMAN_ACTIVITY. The NonWhiteList part of
     * the class name becomes NON_WHITE_LIST.
     */
    const val BOARDING_PINJAMAN_NON_WHITE_LIST_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.BoardingPinjamanNonWhiteListActivity"
    const val PINJAMAN_BANK_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.PinjamanBankActivity"
    const val RESI_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.ResiPinjamanActivity"
    const val RIWAYAT_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.RiwayatPinjamanActivity"
    const val PAYMENT_DETAIL_PENARIKAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.PaymentDetailPenarikanActivity"
    const val KONFIRMASI_PAYMENT_DETAIL_PEMBAYARAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.KonfirmasiPaymentDetailPembayaranActivity"
    const val PAYMENT_SUCCESS_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.PaymentSuccessPinjamanActivity"
    const val STATUS_PINJAMAN_ACTIVITY =
        "com.dorvomex.mart.ui.activity.pinjaman.StatusPinjamanActivity"
    //endregion

    //region TopUp
    const val TOPUP_ACTIVITY = "com.dorvomex.mart.ui.activity.Topup.TopupActivity"
    /**
     * The package segment Topup is capitalized, and both TopUp entries depend on that exact
     * casing.
     */
    const val TOPUP_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.Topup.TopupDetailActivity"
    //endregion

    //region Slosh2
    const val HISTORY_TRANSACTION_LIST_ACTIVITY =
        "com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity"
    //endregion

    //region Print wallet xx
    const val PAY_WALLET_ACTIVITY =
        "com.dorvomex.mart.ui.activity.wallet.PayWalletActivity"
    /**
     * This payment-success class lives in the wallet package. PPOB_PAYMENT_SUCCESS_ACTIVITY and
     * PAYMENT_SUCCESS_PINJAMAN_ACTIVITY are separate classes in the ppob and pinjaman packages.
     */
    const val PAYMENT_SUCCESS_ACTIVITY =
        "com.dorvomex.mart.ui.activity.wallet.PaymentSuccessActivity"
    //endregion

    //region IMP
    const val PROCESS_Q_R_PAYMENT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.ProcessQRPaymentActivity"
    //endregion

    //region HISTORY
    const val ALFAMART_SHOW_PAYMENT_CODE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.alfamart.AlfamartShowPaymentCodeActivity"
    /**
     * SecurityInformation is a capitalized package segment, and this entry sits in the HISTORY
     * region despite its package.
     */
    const val SECURITY_INFORMATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.SecurityInformation.SecurityInformationActivity"
    //endregion

    //region PPOB
    const val PPOB_PRODUCT_TYPE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.PpobProductTypeActivity"
    const val PPOB_PROVIDER_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.PpobProviderActivity"
    const val PPOB_PAYMENT_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.PpobPaymentDetailActivity"
    const val PPOB_VOUCHER_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.voucher.PpobVoucherProductInputActivity"
    /**
     * The esamsat flow spreads over productlist and inquiry subpackages, while its confirmation
     * class sits higher up, directly in ppob.
     */
    const val PPOB_ESAMSAT_VENDOR_LIST_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist.PpobEsamsatVendorListActivity"
    const val PPOB_ESAMSAT_INQURY_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry.PpobEsamsatInquryActivity"
    /**
     * The suffix Type1 follows Activity in the class name. PPOB_ESAMSAT_INQURY_ACTIVITY is a
     * separate class in the same inquiry package.
     */
    const val  PPOB_ESAMSAT_INQURY_ACTIVITY_TYPE1 =
        "com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry.PpobEsamsatInquryActivityType1"
    const val PPOB_HIBURAN_DENOM_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.hiburan.PpobHiburanDenomActivity"
    const val PPOB_GAME_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.game.PpobGameProductInputActivity"
    const val PPOB_PULSA_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.pulsa.PpobPulsaProductInputActivity"
    const val PPOB_DONASI_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.donasi.PpobDonasiProductInputActivity"
    const val PPOB_LISTRIK_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.listrik.PpobListrikProductInputActivity"
    const val PPOB_PAKET_DATA_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.paketData.PpobPaketDataProductInputActivity"
    const val PPOB_WITH_PROVIDER_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.ppobWithProvider.PpobWithProviderProductInputActivity"
    const val PPOB_CONFIRMATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity"
    /**
     * This class lives directly in ppob, not under ppob.product.esamsat, despite its name.
     */
    const val PPOB_CONFIRM_ACTIVITY_FOR_ESAMSAT =
        "com.dorvomex.mart.ui.activity.ppob.PpobConfirmActivityForEsamsat"
    const val PPOB_PAYMENT_SUCCESS_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.PpobPaymentSuccessActivity"
    const val PPOB_DENOM_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.PpobDenomActivity"
    const val PPOB_FAVORITE_LIST_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity"
    const val PPOB_DONASI_PRODUCT_LIST_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.donasi.PpobDonasiProductListActivity"
    const val PPOB_BPJS_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.bpjs.PpobBpjsProductInputActivity"
    const val PPOB_TOP_UP_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.topUp.PpobTopUpProductInputActivity"
    /**
     * Both this entry and the next point into the olshop package, though they are listed in the
     * PPOB region.
     */
    const val SHIPPING_ADDRESS_ACTIVITY =
        "com.dorvomex.mart.ui.activity.olshop.ShippingAddressActivity"
    const val THANK_YOU_PAGE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.olshop.ThankYouPageActivity"


    //endregion

    //region FORGOT PHONE
    const val FORGOT_PHONE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.forgot.ForgotPhoneActivity"
    /**
     * The three entries from here on share register.forgot with FORGOT_PHONE_ACTIVITY.
     * RegisterPinResetActivity lives there too, even though its name starts with Register.
     */
    const val FORGOT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.forgot.ForgotActivity"
    const val RESET_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.forgot.ResetActivity"
    const val REGISTER_PIN_RESET_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity"
    //endregion

    //region REGISTER WALLET FROM SALES
    const val REGISTER_ACCOUNT_ACTIVATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.kyc.RegisterAccountActivationActivity"
    /**
     * The class name segment CamUsr is kept as CAM_USR. The class shares register.kyc with
     * REGISTER_ACCOUNT_ACTIVATION_ACTIVITY.
     */
    const val REGISTER_ACCOUNT_ACTIVATION_CAM_USR_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.kyc.RegisterAccountActivationCamUsrActivity"

    //endregion

    //region CASH OUT AND QRIS
    const val CASH_OUT_SELECT_AMOUNT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.cashOut.CashOutSelectAmountActivity"
    /**
     * Both cash-out screens share the cashOut package. The QR entries that follow live in three
     * separate qr packages: qr, qr.show and qr.scan.
     */
    const val CASH_OUT_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.cashOut.CashOutDetailActivity"
    const val SHARE_QR_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.ShareQrActivity"
    const val SHOW_QR_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.show.ShowQrActivity"
    const val SCAN_QR_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.scan.ScanQrActivity"
    //endregion

    //region PPOB Segitiga
    const val PPOB_P_B_B_PRODUCT_INPUT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.ppob.product.pbb.PpobPBBProductInputActivity"
    //endregion

    //region PRODUCT IMP
    const val PRODUCT_IMP_ACTIVITY =
        "id.aldelio.imp.ui.activity.product.ProductImpActivity"
    /**
     * The whole oasis group sits directly in `id.aldelio.oasis.ui` with no per-feature subpackage.
     * `CHECKOUT_OASIS_ACTIVITY` further down is the exception, one level deeper under
     * `ui.activity.checkout`.
     */
    const val BAYAR_PESANAN_ACTIVITY =
        "id.aldelio.oasis.ui.BayarPesananActivity"
    /**
     * The BayarPesanan classes and the Grosir classes below all resolve directly under
     * id.aldelio.oasis.ui.
     */
    const val BAYAR_PESANAN_DETAIL_ACTIVITY =
        "id.aldelio.oasis.ui.BayarPesananDetailActivity"
    const val RESI_BAYAR_PESANAN_ACTIVITY =
        "id.aldelio.oasis.ui.ResiBayarPesananActivity"
    /**
     * GrosirHome, GrosirSupplierList and GrosirSupplierMitraList have no Activity suffix, so their
     * constants have none either.
     */
    const val GROSIR_HOME =
        "id.aldelio.oasis.ui.GrosirHome"
    const val GROSIR_SUPPLIER_LIST =
        "id.aldelio.oasis.ui.GrosirSupplierList"
    const val GROSIR_SUPPLIER_MITRA_LIST =
        "id.aldelio.oasis.ui.GrosirSupplierMitraList"
    const val GROSIR_CHECK_STATUS_ACTIVITY =
        "id.aldelio.oasis.ui.GrosirCheckStatusActivity"
    const val GROSIR_DETAIL_HISTORY_ACTIVITY =
        "id.aldelio.oasis.ui.GrosirDetailHistoryActivity"
    //endregion

    //region TRANSFER SALDO QR
    const val TRANSFER_SALDO_Q_R_ACTIVITY =
        "com.dorvomex.mart.ui.activity.deposit.TransferSaldoQRActivity"
    /**
     * HistoryTransaction in deposit is not HISTORY_ACTIVITY in transaction.history or
     * HISTORY_TRANSACTION_LIST_ACTIVITY in Riwayat. These are three separate classes with similar
     * names.
     */
    const val HISTORY_TRANSACTION =
        "com.dorvomex.mart.ui.activity.deposit.HistoryTransaction"
    /**
     * Both PayQR entries resolve under transaction, not deposit, although they are listed in the
     * TRANSFER SALDO QR region.
     */
    const val PAY_Q_R_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.PayQRDetailActivity"
    const val PAY_Q_R_DETAIL_FAILED_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.PayQRDetailFailedActivity"
    const val WALLET_TYPE_LIST_ACTIVITY =
        "com.dorvomex.mart.ui.activity.deposit.WalletTypeListActivity"
    const val WALLET_LIST_ACTIVITY =
        "com.dorvomex.mart.ui.activity.deposit.WalletListActivity"
    /**
     * The wallet class here sits one level below the other deposit entries, in deposit.ottocash.
     */
    const val WALLET_OTTOCASH_ACTIVITY =
        "com.dorvomex.mart.ui.activity.deposit.ottocash.WalletOttocashActivity"
    const val TRANSFER_SALDO_Q_R_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.deposit.TransferSaldoQRDetailActivity"
    //endregion

    //region TRANSFER SALDO
    const val TRANSFER_SALDO_ACTIVITY =
        "com.dorvomex.mart.ui.activity.deposit.TransferSaldoActivity"
    /**
     * TRANSFER_SALDO_ACTIVITY resolves under deposit, but this detail screen resolves under
     * transaction.
     */
    const val TRANSACTION_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.TransactionDetailActivity"
    //endregion

    //region TRANSACTION HISTORY
    const val HISTORY_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.history.HistoryActivity"
    //endregion

    //region REFUND
    const val REFUND_CONFIRRMATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.refund.RefundConfirrmationActivity"
    //endregion

    //region PAYMENT BY QR
    const val QR_PAYMENT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.payment.QrPaymentActivity"
    /**
     * SHOW_QR_ACTIVITY and SHOW_DYNAMIC_QR_ACTIVITY share qr.show, but they are distinct classes.
     */
    const val SHOW_DYNAMIC_QR_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.show.ShowDynamicQrActivity"

    /**
     * This sign-up scanner shares qr.scan with SCAN_QR_ACTIVITY and with the two QR entries below
     * it.
     */
    const val Q_R_SCAN_SIGN_UP_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.scan.QRScanSignUpActivity"
    const val Q_R_CASH_IN_INPUT_NOMINAL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.scan.QRCashInInputNominalActivity"
    /**
     * QRPaymentConfirmationActivity in qr.scan is a separate class from QR_PAYMENT_ACTIVITY in
     * qr.payment.
     */
    const val Q_R_PAYMENT_CONFIRMATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.qr.scan.QRPaymentConfirmationActivity"
    //endregion

    //region PPOB SHOP
    const val CATALOG_ACTIVITY =
        "com.dorvomex.mart.ui.activity.olshop.CatalogActivity"
    const val PRODUCT_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.olshop.ProductDetailActivity"
    const val CART_OLSHOP_ACTIVITY =
        "com.dorvomex.mart.ui.activity.olshop.CartOlshopActivity"
    /**
     * AddressOlshop has no Activity suffix, so its constant has none either.
     */
    const val ADDRESS_OLSHOP =
        "com.dorvomex.mart.ui.activity.olshop.AddressOlshop"
    const val CHECKOUT_OLSHOP_ACTIVITY =
        "com.dorvomex.mart.ui.activity.olshop.CheckoutOlshopActivity"
    const val ORDER_STATUS_ACTIVITY =
        "com.dorvomex.mart.ui.activity.olshop.OrderStatusActivity"

    /**
     * BogasariTPActivity becomes BOGASARI_T_P under the acronym rule. The catalog and cart classes
     * of the same feature each sit one subpackage deeper, in catalog and cart.
     */
    const val BOGASARI_T_P_ACTIVITY =
        "com.dorvomex.mart.ui.activity.bogasari.BogasariTPActivity"
    const val CATALOG_BOGASARI_ACTIVITY =
        "com.dorvomex.mart.ui.activity.bogasari.catalog.CatalogBogasariActivity"

    const val CART_BOGASARI_ACTIVITY =
        "com.dorvomex.mart.ui.activity.bogasari.cart.CartBogasariActivity"

    //endregion

    //region ImpImp3.0
    const val ORDER_HISTORY_IMP_ACTIVITY =
        "id.aldelio.imp.ui.activity.history.OrderHistoryImpActivity"
    /**
     * Classes from the `id.aldelio.imp` root sit under `ui.activity` plus a feature subpackage.
     * The value must include that subpackage as well as the root.
     */
    const val PAYMENT_STATUS_ACTIVITY =
        "id.aldelio.imp.ui.activity.paymentStatus.PaymentStatusActivity"

    /**
     * Like the other imp entries, this one sits under ui.activity plus its own feature subpackage,
     * here supplier.
     */
    const val SUPPLIER_LIST_IMP_ACTIVITY =
        "id.aldelio.imp.ui.activity.supplier.SupplierListImpActivity"
    //EndregionImpImp3.0

    //region ACTIVE LOAN
    const val LOAN_BANK_INA_MAIN_MENU_ACTIVITY =
        "com.dorvomex.mart.ui.activity.loan.LoanBankInaMainMenuActivity"
    const val LOAN_BANK_INA_ON_BOARDING_ACTIVITY =
        "com.dorvomex.mart.ui.activity.loan.LoanBankInaOnBoardingActivity"
    const val LOAN_BANK_INA_WEB_VIEW_ACTIVITY =
        "com.dorvomex.mart.ui.activity.loan.LoanBankInaWebViewActivity"
    /**
     * The cash-loan webview is one level deeper, in loan.cashLoan, than the other loan entries in
     * the loan package.
     */
    const val CASH_LOAN_WEBVIEW_ACTIVITY =
        "com.dorvomex.mart.ui.activity.loan.cashLoan.CashLoanWebviewActivity"
    const val LOAN_BANK_INA_STATUS_ACTIVITY =
        "com.dorvomex.mart.ui.activity.loan.LoanBankInaStatusActivity"
    const val LOAN_BANK_INA_HISTORY_ACTIVITY =
        "com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity"
    const val LOAN_BANK_INA_HISTORY_DETAIL_ACTIVITY =
        "com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryDetailActivity"
    const val LOAN_BANK_INA_PAYMENT_CONFIRMATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.loan.LoanBankInaPaymentConfirmationActivity"
    //endregion

    //region KYC
    const val KYC_SUCCESS_ACTIVITY =
        "com.dorvomex.mart.ui.activity.register.kyc.KycSuccessActivity"
    //endregion

    //region SLOSH3
    // History Transaksi
    const val TRANSACTION_COMPLETE_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.TransactionCompleteActivity"
    /**
     * WITHDRAW_OLD_ACTIVITY and WITHDRAW_ACTIVITY share transaction.withdraw as separate classes,
     * and WITHDRAW_DETAIL_OLD_ACTIVITY lives there too.
     */
    const val WITHDRAW_OLD_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.withdraw.WithdrawOldActivity"
    const val WITHDRAW_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.withdraw.WithdrawActivity"
    const val WITHDRAW_DETAIL_OLD_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.withdraw.WithdrawDetailOldActivity"
    /**
     * Both transfer-to-bank screens sit in the transferToBank subpackage under transaction.
     */
    const val TRANSFER_BANK_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.transferToBank.TransferBankActivity"
    const val TRANSFER_BANK_CONFIRMATION_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.transferToBank.TransferBankConfirmationActivity"
    /**
     * IndomaretQRPaymentActivity becomes INDOMARET_Q_R_PAYMENT_ACTIVITY. It and
     * TRANSFER_OMZET_ACTIVITY sit directly in transaction.
     */
    const val INDOMARET_Q_R_PAYMENT_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.IndomaretQRPaymentActivity"
    const val TRANSFER_OMZET_ACTIVITY =
        "com.dorvomex.mart.ui.activity.transaction.TransferOmzetActivity"
    //endregion

    //region Tokopay 2.0
    const val CHECKOUT_OASIS_ACTIVITY =
        "id.aldelio.oasis.ui.activity.checkout.CheckoutOasisActivity"
    /**
     * Cart for this flow resolves under `com.dorvomex.mart`, while its checkout partner above resolves
     * under `id.aldelio.oasis`. The two entries point at different package roots.
     */
    const val CART_TOKOPAY_ACTIVITY =
        "com.dorvomex.mart.ui.activity.tokoAldelio.CartTokopayActivity"
    //endregion
}
