/*
 * Every method returns a new PpobProductType built from literals, so a screen may change the
 * object it gets without affecting later calls. The constructor arguments come in the same order
 * each time: the name, the code, the favourite code, then null, false and a PRABAYAR or PASCABAYAR
 * constant. The null and the false are the same in all eleven methods.
 */
package com.dorvomex.mart.ui.activity.ppob.setup;

import com.dorvomex.mart.model.localmodel.ppob.PpobProductType;

/**
 * The PPOB product types the product screens offer: name, code sent to the server, favourite
 * code, and whether the product is prepaid or a bill.
 */
public class PpobProductTypeSetup {

    public PpobProductType getProductListrikToken() {
        // Four types use PRABAYAR: this token, Pulsa, Voucher and Isi Saldo; the other seven use
        // PASCABAYAR.
        return new PpobProductType("Token Listrik", "PLNPRABAYAR", "pln-prepaid", null, false, PpobProductType.PRABAYAR);
    }

    public PpobProductType getProductListrikTagihan() {
        return new PpobProductType("Tagihan Listrik", "PLNPASCABAYAR", "pln-postpaid", null, false, PpobProductType.PASCABAYAR);
    }

    public PpobProductType getProductPBB() {
        return new PpobProductType("PBB", "PBB", "pbb", null, false, PpobProductType.PASCABAYAR);
    }

    public PpobProductType getProductTelkom() {
        return new PpobProductType("Telepon Rumah", "TELKOM", "telkom", null, false, PpobProductType.PASCABAYAR);
    }

    public PpobProductType getProductTelkomInternet() {
        // The code SPEEDY and the favourite code speedy differ from the display name.
        return new PpobProductType("IndiHome", "SPEEDY", "speedy", null, false, PpobProductType.PASCABAYAR);
    }

    public PpobProductType getProductPulsaPascabayar() {
        return new PpobProductType("Pulsa Pascabayar", "TAGIHANPULSA", "phone-postpaid", null, false, PpobProductType.PASCABAYAR);
    }

    public PpobProductType getProductPulsa() {
        // The favourite code here is phone-prepaid2, not phone-prepaid.
        return new PpobProductType("Pulsa", "PULSA", "phone-prepaid2", null, false, PpobProductType.PRABAYAR);
    }

    public PpobProductType getProductMultiPayment() {
        return new PpobProductType("Multi Payment", "MULTI_PAYMENT", "multi-payment", null, false, PpobProductType.PASCABAYAR);
    }

    public PpobProductType getProductVoucher() {
        return new PpobProductType("Voucher", "VOUCHER", "voucher", null, false, PpobProductType.PRABAYAR);
    }

    public PpobProductType getProductTopUp() {
        // The code ISIDOMPET and the favourite code wallet differ from the display name.
        return new PpobProductType("Isi Saldo", "ISIDOMPET", "wallet", null, false, PpobProductType.PRABAYAR);
    }

    public PpobProductType getProductPdam() {
        return new PpobProductType("PDAM", "PDAM", "pdam", null, false, PpobProductType.PASCABAYAR);
    }
}
