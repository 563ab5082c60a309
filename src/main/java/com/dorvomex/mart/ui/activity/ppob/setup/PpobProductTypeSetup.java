package com.dorvomex.mart.ui.activity.ppob.setup;

import com.dorvomex.mart.model.localmodel.ppob.PpobProductType;

/**
 * The PPOB product types the product screens offer: name, code sent to the server, favourite
 * code, and whether the product is prepaid or a bill.
 */
public class PpobProductTypeSetup {

    public PpobProductType getProductListrikToken() {
        return new PpobProductType("Token Listrik", "PLNPRABAYAR", "pln-prepaid", null, false, PpobProductType.PRABAYAR);
    }

    public PpobProductType getProductListrikTagihan() {
        return new PpobProductType("Tagihan Listrik", "PLNPASCABAYAR", "pln-postpaid", null, false, PpobProductType.PASCABAYAR);
    }

    public PpobProductType getProductPBB() {
        return new PpobProductType("PBB", "PBB", "pbb", null, false, PpobProductType.PASCABAYAR);
    }
}
