package com.minevo.pelsatec.entitiy;

/**
 *
 * 条形码类型
 *
 *  标准条码 ( StandardBarcode )
 *
 *  生鲜条码 ( FreshBarcode )
 *
 *  支付类条码 ( PaymentBarcode )
 *
 * 如不在已设定范围内的则识别成其他类型
 */
public enum BarcodeType {

    /**
     * Declaration order fixes ordinal(), so reordering changes any stored or compared ordinals.
     */
    StandardBarcode,

    FreshBarcode,

    PaymentBarcode,

    Others

}
