/*
 * Static converters that copy cart and order data into request beans, keeping no state and never
 * calling one another. convertToCutInfo turns a buy-again order line into a CutInfo, filtering its
 * line mode and depth against a layer cutting config. Three methods fill an
 * OrderDetailBean.OrderProductBean from a SpecificationItem or a CarTonItem, and three fill a
 * SizeBean from the same sources, where line-cut sizes are rounded and joined into one text. The
 * Zx variants take a CarTonItem and also attach a SizeBean.CartonParam built from the carton's box
 * dimensions and options.
 */
package com.dalranix.three.vo;

import android.text.TextUtils;

import com.dalranix.three.home.order.CarTonItem;
import com.dalranix.three.home.order.CutInfo;
import com.dalranix.three.home.order.SpecificationItem;
import com.dalranix.three.repo.api.BuyAgain;
import com.dalranix.three.repo.api.OrderDetailBean;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.SizeBean;
import com.dalranix.three.utils.BigDecimalUtils;

import java.util.List;

/**
 * 对象之间的转换
 */
public class VOHelper {

    /**
     * Builds the cut settings for a reordered product. Line mode and depth are copied only when
     * the config is non-null and lists them; otherwise they stay as the builder holds them. Sizes
     * are then copied by slot from the line count, so a count of n fills slots 0 through n, up to
     * slot 8.
     */
    public static CutInfo convertToCutInfo(BuyAgain.OrderProduct orderProduct, PaperboardConfigBean.LayerCuttingConfigBean layerCuttingConfig){
        // Every setting below goes through this builder, and build() at the end produces the
        // returned CutInfo.
        CutInfo.Builder cutInfoBuilder = new CutInfo.Builder(null);//creatyh the builder
        cutInfoBuilder.cutMode(orderProduct.cuttingMode);
        // Mode 1 is line cutting; any other value takes the straight-cut branch below, which sets
        // no sizes.
        if(orderProduct.cuttingMode==1){//线条切割
            if(layerCuttingConfig!=null){
                // Only a mode found in the configured list is kept, so a value the layer config
                // does not offer never reaches the CutInfo.
                if(layerCuttingConfig.getLineModes().contains(orderProduct.lineMode))
                    cutInfoBuilder.lineMode(orderProduct.lineMode);
                // Same filter for depth; a null config skips both checks and leaves mode and depth
                // unset.
                if(layerCuttingConfig.getLineDepths().contains(orderProduct.lineDepth))
                    cutInfoBuilder.lineDepth(orderProduct.lineDepth);
            }
            // Both branches end with lineCount equal to lineNumber; a negative count is passed
            // through unchanged and then fills no sizes below.
            if(orderProduct.lineNumber!=0)
                cutInfoBuilder.lineCount(orderProduct.lineNumber);
            else cutInfoBuilder.lineCount(0);
            // A count above zero fills slots 0 and 1 together, and each later test adds one slot.
            // Example: lineNumber 3 sets slots 0 to 3 from lineSizeA to lineSizeD, four sizes in
            // all.
            if(orderProduct.lineNumber>0){
                cutInfoBuilder.lineSize(0,orderProduct.lineSizeA);
                cutInfoBuilder.lineSize(1,orderProduct.lineSizeB);
            }
            if(orderProduct.lineNumber>1){
                cutInfoBuilder.lineSize(2,orderProduct.lineSizeC);
            }
            if(orderProduct.lineNumber>2){
                cutInfoBuilder.lineSize(3,orderProduct.lineSizeD);
            }
            if(orderProduct.lineNumber>3){
                cutInfoBuilder.lineSize(4,orderProduct.lineSizeE);
            }
            if(orderProduct.lineNumber>4){
                cutInfoBuilder.lineSize(5,orderProduct.lineSizeF);
            }
            if(orderProduct.lineNumber>5){
                cutInfoBuilder.lineSize(6,orderProduct.lineSizeG);
            }
            if(orderProduct.lineNumber>6){
                cutInfoBuilder.lineSize(7,orderProduct.lineSizeH);
            }
            // A count of 8 or more fills slot 8 from lineSizeI; counts above 8 add no further
            // slots, so at most nine sizes are set.
            if(orderProduct.lineNumber>7){
                cutInfoBuilder.lineSize(8,orderProduct.lineSizeI);
            }
        }
        else{//直切
            // Straight cut: zero lines and no sizes, whatever line fields the order carries.
            cutInfoBuilder.lineCount(0);
        }
        return cutInfoBuilder.build();
    }


    /**
     * 将SpecificationItem转换为OrderProductBean
     */
    public static OrderDetailBean.OrderProductBean convertToOrderProduct(SpecificationItem  specificationItem){
        // product supplies prices, raw paper width and cut number, and its fields are read
        // directly, so getOrderProduct must return an object; the item supplies sizes, quantities
        // and text fields.
        OrderProduct product =  specificationItem.getOrderProduct();//产品价格、宽度等信息
        OrderDetailBean.OrderProductBean orderProductBean = new OrderDetailBean.OrderProductBean();
        // Corrugated type, image and material code come only from cartProduct here, so the item
        // must carry one; convertBasicsToOrderProduct falls back to the item's own values instead.
        orderProductBean.setCorrugatedType(specificationItem.cartProduct.getCorrugatedType());
        orderProductBean.setCorrugatedTypeImg(specificationItem.cartProduct.getProductImage());//瓦楞图片
        orderProductBean.setTransactionPrice(product.transactionPrice);//交易价格
        orderProductBean.setMaterialCode(specificationItem.cartProduct.getMaterialCode());//材料代码
        orderProductBean.setSizeX(specificationItem.getSizeX());
        orderProductBean.setSizeY(specificationItem.getSizeY());
        orderProductBean.setQuantity(specificationItem.getQuantity());
        orderProductBean.setCutInfoText(specificationItem.getCutInfoText());//模切框
        // Both areas are wrapped with Double.valueOf; if the getters yield text, non-numeric text
        // throws NumberFormatException.
        orderProductBean.setPieceArea(Double.valueOf(specificationItem.getPieceArea()));//单片面积
        orderProductBean.setTotalArea(Double.valueOf(specificationItem.getTotalArea()));//总面积
        orderProductBean.setProductRemark(specificationItem.getNote());//备注字符串
        orderProductBean.setProductPrice(product.productPrice);//产品单价
        orderProductBean.setExpectedDeliveryTimeText(specificationItem.getExpectedDeliveryTimeConfirm());//交货期
        orderProductBean.setWidth(product.width);//原纸宽度
        orderProductBean.setCutNumber(product.cutNumber);//一刀纸 刀数
        orderProductBean.setArticleNumber(specificationItem.getArtNo());//货号
        orderProductBean.setPoNo(specificationItem.getPoNo());//订单号
        orderProductBean.setDeliveryRequirement(specificationItem.getDeliveryRequire());//交货要求
        orderProductBean.setRealQuantity(specificationItem.getRealQuantity());//实际下单数量
        // productMetre is a public field copied directly, not through a setter.
        orderProductBean.productMetre = specificationItem.productMetre;//单片米数
        return orderProductBean;
    }

    /**
     * 基础的下单购物车数据实体转换订单实际需要的实体
     */
    public static OrderDetailBean.OrderProductBean convertBasicsToOrderProduct(SpecificationItem  specificationItem){
        // Basic-order variant: cartProduct may be null here, no image is sent, and coupon and
        // estimate fields are added.
        OrderProduct product =  specificationItem.getOrderProduct();//产品价格、宽度等信息
        OrderDetailBean.OrderProductBean orderProductBean = new OrderDetailBean.OrderProductBean();
        // The image is always empty text here, unlike convertToOrderProduct, which takes it from
        // the cart product.
        orderProductBean.setCorrugatedTypeImg("");//瓦楞图片
        orderProductBean.setTransactionPrice(product.transactionPrice);//交易价格
        // Material code prefers the cart product's value and falls back to the item's own whenever
        // the cart product is null or its code is null or empty.
        if(specificationItem.cartProduct!=null && !TextUtils.isEmpty(specificationItem.cartProduct.getMaterialCode())){
            orderProductBean.setMaterialCode(specificationItem.cartProduct.getMaterialCode());//材料代码
        }else{
            orderProductBean.setMaterialCode(specificationItem.getMaterialCode());//材料代码
        }
        // Same fallback rule for corrugated type, judged separately, so the two fields can come
        // from different sources.
        if(specificationItem.cartProduct!=null && !TextUtils.isEmpty(specificationItem.cartProduct.getCorrugatedType())){
            orderProductBean.setCorrugatedType(specificationItem.cartProduct.getCorrugatedType());
        }else{
            orderProductBean.setCorrugatedType(specificationItem.getCorrugatedType());
        }
        // The coupon amount is turned into text by string concatenation before being stored.
        orderProductBean.setCouponAmount(specificationItem.getCouponAmount()+"");
        orderProductBean.setCouponId(specificationItem.getCouponId());
        orderProductBean.setSizeX(specificationItem.getSizeX());
        orderProductBean.setSizeY(specificationItem.getSizeY());
        orderProductBean.setQuantity(specificationItem.getQuantity());
        orderProductBean.setCutInfoText(specificationItem.getCutInfoText());//模切框直切或线切
        orderProductBean.setPieceArea(Double.valueOf(specificationItem.getPieceArea()));//单片面积
        orderProductBean.setTotalArea(Double.valueOf(specificationItem.getTotalArea()));//总面积
        orderProductBean.setProductRemark(specificationItem.getNote());//备注字符串
        orderProductBean.setProductPrice(product.productPrice);//产品单价
        // Unlike convertToOrderProduct, this carries the estimated ship time as well as the
        // expected delivery text.
        orderProductBean.setEstimateDeliveryTime(specificationItem.getEstimateDeliveryTime());//预计发货时间
        orderProductBean.setExpectedDeliveryTimeText(specificationItem.getExpectedDeliveryTimeConfirm());//交货期
        orderProductBean.setWidth(product.width);//原纸宽度
        orderProductBean.setCutNumber(product.cutNumber);//一刀纸 刀数
        orderProductBean.setArticleNumber(specificationItem.getArtNo());//货号
        orderProductBean.setPoNo(specificationItem.getPoNo());//订单号
        orderProductBean.setRealQuantity(specificationItem.getRealQuantity());//实际下单数量
        orderProductBean.setDeliveryRequirement(specificationItem.getDeliveryRequire());//交货要求
        orderProductBean.productMetre = specificationItem.productMetre;//米数
        return orderProductBean;
    }

    /**
     * 基础的下单购物车数据实体转换订单实际需要的实体
     */
    public static OrderDetailBean.OrderProductBean convertBasicsToOrderProductZx(CarTonItem  specificationItem, String buyNumber){
        // Carton version: the order quantity comes from buyNumber, while the CartonParam below
        // still takes the item's own quantity.
        OrderProduct product =  specificationItem.getOrderProduct();//产品价格、宽度等信息
        OrderDetailBean.OrderProductBean orderProductBean = new OrderDetailBean.OrderProductBean();
        orderProductBean.setCorrugatedTypeImg("");//瓦楞图片
        // A non-null cart product wins even when its codes are empty; the item's codes are used
        // only when cartProduct is null. This differs from the empty-check fallback in the other
        // converters.
        if(specificationItem.cartProduct!=null ){
            orderProductBean.setMaterialCode(specificationItem.cartProduct.getMaterialCode());//材料代码
            orderProductBean.setCorrugatedType(specificationItem.cartProduct.getCorrugatedType());
        }
        else{
            orderProductBean.setMaterialCode(specificationItem.getMaterialCode());//材料代码
            orderProductBean.setCorrugatedType(specificationItem.getCorrugatedType());
        }
        // A null or empty transaction price is replaced with the literal "0D", so this field is
        // never left empty.
        if(!TextUtils.isEmpty(product.transactionPrice)){
            orderProductBean.setTransactionPrice(product.transactionPrice);//交易价格
        } else {
            orderProductBean.setTransactionPrice("0D");
        }
        orderProductBean.setCouponId(specificationItem.getCouponId());
        orderProductBean.setSizeX(specificationItem.getSizeX());
        orderProductBean.setSizeY(specificationItem.getSizeY());
        orderProductBean.sizeH = specificationItem.getSizeH();
        // buyNumber is stored as given; the item's getQuantity is not used for this field.
        orderProductBean.setQuantity(buyNumber);
        // Cut text comes from getCutInfoTextNumber, not the getCutInfoText used by the
        // SpecificationItem converters.
        orderProductBean.setCutInfoText(specificationItem.getCutInfoTextNumber());//模切框直切或线切
        orderProductBean.setPieceArea(Double.valueOf(specificationItem.getPieceArea()));//单片面积
        orderProductBean.setTotalArea(Double.valueOf(specificationItem.getTotalArea()));//总面积
        orderProductBean.setProductRemark(specificationItem.getNote());//备注字符串
        orderProductBean.setProductPrice(product.productPrice);//产品单价
        orderProductBean.setEstimateDeliveryTime(specificationItem.getEstimateDeliveryTime());//预计发货时间
        orderProductBean.setExpectedDeliveryTimeText(specificationItem.getExpectedDeliveryTimeConfirm());//交货期
        orderProductBean.setWidth(product.width);//原纸宽度
        orderProductBean.setCouponAmount(specificationItem.getCouponAmount()+"");
        orderProductBean.setCutNumber(product.cutNumber);//一刀纸 刀数
        orderProductBean.setArticleNumber(specificationItem.getArtNo());//货号
        orderProductBean.setPoNo(specificationItem.getPoNo());//订单号
        orderProductBean.setRealQuantity(specificationItem.getRealQuantity());//实际下单数量
        orderProductBean.setDeliveryRequirement(specificationItem.getDeliveryRequire());//交货要求
        orderProductBean.productMetre = specificationItem.productMetre;//米数
        // The carton type is turned into text by concatenation; box X and Y, height, quantity,
        // tongue, shrinkage, widen, real quantity and piece data follow, so the argument order
        // must match the CartonParam constructor.
        orderProductBean.cartonParam = new SizeBean.CartonParam("" + specificationItem.type, specificationItem.getBoxSizeX(), specificationItem.getBoxSizeY(), specificationItem.getSizeH(), specificationItem.getQuantity(), specificationItem.tongue, specificationItem.shrinkage, specificationItem.widen, specificationItem.getRealQuantity(), specificationItem.piece, specificationItem.pieceText, specificationItem.attribute);
        // typeText is not a constructor argument, so it is set on the object just assigned above;
        // moving this before the assignment would dereference a null cartonParam.
        orderProductBean.cartonParam.typeText = specificationItem.typeText;
        return orderProductBean;
    }

    /**
     * 订单尺寸信息实体转换
     */
    public static SizeBean convertToSizeBean(SpecificationItem specificationItem ){
        // Full size conversion, including coupon record, cart product id and each line-cut size.
        SizeBean sizeBean = new SizeBean();
        sizeBean.setSizeX(specificationItem.getSizeX());
        sizeBean.setSizeY(specificationItem.getSizeY());
        // Integer.valueOf converts the quantity; if getQuantity yields text, empty or non-numeric
        // text throws NumberFormatException.
        sizeBean.setQuantity(Integer.valueOf(specificationItem.getQuantity()));
        sizeBean.setRealQuantity(specificationItem.getRealQuantity());
        sizeBean.setCouponRecordId(specificationItem.getCouponId());
        sizeBean.setProductRemark(specificationItem.getNote());
        sizeBean.setExpectedDeliveryTime(specificationItem.getExpectedDeliveryTimeConfirm());
        // Material code and corrugated type use the same cart-product-first fallback as
        // convertBasicsToOrderProduct.
        if(specificationItem.cartProduct!=null && !TextUtils.isEmpty(specificationItem.cartProduct.getMaterialCode())){
            sizeBean.setMaterialCode(specificationItem.cartProduct.getMaterialCode());
        }else{
            sizeBean.setMaterialCode(specificationItem.getMaterialCode());
        }
        if(specificationItem.cartProduct!=null && !TextUtils.isEmpty(specificationItem.cartProduct.getCorrugatedType())){
            sizeBean.setCorrugatedType(specificationItem.cartProduct.getCorrugatedType());
        }else{
            sizeBean.setCorrugatedType(specificationItem.getCorrugatedType());
        }
        sizeBean.setPoNo(specificationItem.getPoNo());
        sizeBean.setArticleNumber(specificationItem.getArtNo());
        sizeBean.setDeliveryRequirement(specificationItem.getDeliveryRequire());
        // A null CutInfo leaves cutting mode, line fields and lineSize untouched on the new bean.
        CutInfo cutInfo  = specificationItem.getCutInfo();
        if(cutInfo!=null){
            sizeBean.setCuttingMode(cutInfo.getCutMode());
            // The mode is read back from the bean just set; 1 is line cutting, and other modes
            // copy nothing further.
            if(sizeBean.getCuttingMode()==1){//线切
                sizeBean.setLineMode(cutInfo.getLineMode());
                sizeBean.setLineDepth(cutInfo.getLineDepth());
                sizeBean.setLineNumber(cutInfo.getLineCount());
                List<Double> lineSize = cutInfo.getLineSizes();
                StringBuilder stringBuilder  = new StringBuilder();
                for(int i=0 ;i<lineSize.size();i++){
                    // The null test must come first, since comparing a Double with 0 unboxes it
                    // and would throw on null.
                    if(lineSize.get(i)!=null && lineSize.get(i)!=0){
                        stringBuilder.append(BigDecimalUtils.roundUp(lineSize.get(i)+"")+"+");//连接成字符串
                    }
                    switch(i){
                        case 0://A
                            sizeBean.setLineSizeA(BigDecimalUtils.roundUp(lineSize.get(0)+""));
                            break;
                        case 1://B
                            sizeBean.setLineSizeB(BigDecimalUtils.roundUp(lineSize.get(1)+""));
                            break;
                        case 2://C
                            sizeBean.setLineSizeC(BigDecimalUtils.roundUp(lineSize.get(2)+""));
                            break;
                        case 3://D
                            sizeBean.setLineSizeD(BigDecimalUtils.roundUp(lineSize.get(3)+""));
                            break;
                        case 4://E
                            sizeBean.setLineSizeE(BigDecimalUtils.roundUp(lineSize.get(4)+""));
                            break;
                        case 5://F
                            sizeBean.setLineSizeF(BigDecimalUtils.roundUp(lineSize.get(5)+""));
                            break;
                        case 6://G
                            sizeBean.setLineSizeG(BigDecimalUtils.roundUp(lineSize.get(6)+""));
                            break;
                        case 7://H
                            sizeBean.setLineSizeH(BigDecimalUtils.roundUp(lineSize.get(7)+""));
                            break;
                        case 8://I
                            sizeBean.setLineSizeI(BigDecimalUtils.roundUp(lineSize.get(8)+""));
                            break;
                    }
                }
                //线切尺寸
                if(stringBuilder.toString().endsWith("+"))
                    sizeBean.setLineSize(stringBuilder.toString().substring(0,stringBuilder.toString().length()-1));
                else sizeBean.setLineSize(stringBuilder.toString());
            }
        }
        // The cart product id is sent only when a cart product exists; otherwise the bean's field
        // keeps its initial value.
        if(specificationItem.cartProduct!=null){
            sizeBean.setCartProductId(specificationItem.cartProduct.getCartProductId());
        }
        return sizeBean;
    }

    /**
     * 订单尺寸信息实体转换
     */
    public static SizeBean convertToBasicsSizeBean(SpecificationItem specificationItem ){
        // Basic variant: sizes are set only when present, and no coupon record or cart product id
        // is sent.
        SizeBean sizeBean = new SizeBean();
        // TextUtils.isEmpty treats null and "" alike, so either leaves sizeX, and likewise sizeY
        // below, at the bean's initial value.
        if(!TextUtils.isEmpty(specificationItem.getSizeX()))
            sizeBean.setSizeX(specificationItem.getSizeX());
        if(!TextUtils.isEmpty(specificationItem.getSizeY()))
            sizeBean.setSizeY(specificationItem.getSizeY());
        sizeBean.setQuantity(Integer.valueOf(specificationItem.getQuantity()));
        sizeBean.setRealQuantity(specificationItem.getRealQuantity());
        sizeBean.setProductRemark(specificationItem.getNote());
        if(specificationItem.cartProduct!=null && !TextUtils.isEmpty(specificationItem.cartProduct.getMaterialCode())){
            sizeBean.setMaterialCode(specificationItem.cartProduct.getMaterialCode());
        }else{
            sizeBean.setMaterialCode(specificationItem.getMaterialCode());
        }
        if(specificationItem.cartProduct!=null && !TextUtils.isEmpty(specificationItem.cartProduct.getCorrugatedType())){
            sizeBean.setCorrugatedType(specificationItem.cartProduct.getCorrugatedType());
        }else{
            sizeBean.setCorrugatedType(specificationItem.getCorrugatedType());
        }
        sizeBean.setExpectedDeliveryTime(specificationItem.getExpectedDeliveryTimeConfirm());
        sizeBean.setArticleNumber(specificationItem.getArtNo());
        sizeBean.setDeliveryRequirement(specificationItem.getDeliveryRequire());
        sizeBean.setPoNo(specificationItem.getPoNo());
        // Same line-size handling as convertToSizeBean, except that a non-line mode stores an
        // empty lineSize; with a null CutInfo all cutting fields stay untouched.
        CutInfo cutInfo  = specificationItem.getCutInfo();
        if(cutInfo!=null){
            sizeBean.setCuttingMode(cutInfo.getCutMode());
            if(sizeBean.getCuttingMode()==1){//线切
                sizeBean.setLineMode(cutInfo.getLineMode());
                sizeBean.setLineDepth(cutInfo.getLineDepth());
                sizeBean.setLineNumber(cutInfo.getLineCount());
                List<Double> lineSize = cutInfo.getLineSizes();
                StringBuilder stringBuilder  = new StringBuilder();
                // Slots 0 to 8 fill A to I, while only non-null, non-zero values join the text,
                // with the null check again placed before the unboxing comparison.
                for(int i=0 ;i<lineSize.size();i++){
                    if(lineSize.get(i)!=null && lineSize.get(i)!=0){
                        stringBuilder.append(BigDecimalUtils.roundUp(lineSize.get(i)+"")+"+");//连接成字符串
                    }
                    switch(i){
                        case 0://A
                            sizeBean.setLineSizeA(BigDecimalUtils.roundUp(lineSize.get(0)+""));
                            break;
                        case 1://B
                            sizeBean.setLineSizeB(BigDecimalUtils.roundUp(lineSize.get(1)+""));
                            break;
                        case 2://C
                            sizeBean.setLineSizeC(BigDecimalUtils.roundUp(lineSize.get(2)+""));
                            break;
                        case 3://D
                            sizeBean.setLineSizeD(BigDecimalUtils.roundUp(lineSize.get(3)+""));
                            break;
                        case 4://E
                            sizeBean.setLineSizeE(BigDecimalUtils.roundUp(lineSize.get(4)+""));
                            break;
                        case 5://F
                            sizeBean.setLineSizeF(BigDecimalUtils.roundUp(lineSize.get(5)+""));
                            break;
                        case 6://G
                            sizeBean.setLineSizeG(BigDecimalUtils.roundUp(lineSize.get(6)+""));
                            break;
                        case 7://H
                            sizeBean.setLineSizeH(BigDecimalUtils.roundUp(lineSize.get(7)+""));
                            break;
                        case 8://I
                            sizeBean.setLineSizeI(BigDecimalUtils.roundUp(lineSize.get(8)+""));
                            break;
                    }
                }
                //线切尺寸
                if(stringBuilder.toString().endsWith("+"))
                    sizeBean.setLineSize(stringBuilder.toString().substring(0,stringBuilder.toString().length()-1));
                else sizeBean.setLineSize(stringBuilder.toString());
            }else{
                // Non-line cuts send empty text rather than leaving lineSize unset; the per-slot
                // fields stay untouched.
                sizeBean.setLineSize("");
            }
        }
        return sizeBean;
    }

    /**
     * 订单尺寸信息实体转换
     */
    public static SizeBean convertToBasicsSizeBeanZx(CarTonItem specificationItem ){
        // Carton size conversion: same size and fallback rules as convertToBasicsSizeBean, plus
        // coupon record, estimate time, CartonParam and cart product id, but no individual line
        // sizes.
        SizeBean sizeBean = new SizeBean();
        if(!TextUtils.isEmpty(specificationItem.getSizeX()))
            sizeBean.setSizeX(specificationItem.getSizeX());
        if(!TextUtils.isEmpty(specificationItem.getSizeY()))
            sizeBean.setSizeY(specificationItem.getSizeY());
        // The coupon record id is set here, while the non-carton basic variant leaves it out.
        sizeBean.setCouponRecordId(specificationItem.getCouponId());
        sizeBean.setQuantity(Integer.valueOf(specificationItem.getQuantity()));
        sizeBean.setProductRemark(specificationItem.getNote());
        if(specificationItem.cartProduct!=null && !TextUtils.isEmpty(specificationItem.cartProduct.getMaterialCode())){
            sizeBean.setMaterialCode(specificationItem.cartProduct.getMaterialCode());
        }else{
            sizeBean.setMaterialCode(specificationItem.getMaterialCode());
        }
        if(specificationItem.cartProduct!=null && !TextUtils.isEmpty(specificationItem.cartProduct.getCorrugatedType())){
            sizeBean.setCorrugatedType(specificationItem.cartProduct.getCorrugatedType());
        }else{
            sizeBean.setCorrugatedType(specificationItem.getCorrugatedType());
        }
        // The estimate time is sent only when isEstimate is set; the argument is 1 for a group
        // item and 2 otherwise, and without isEstimate the field stays unset.
        if(specificationItem.isEstimate)
            sizeBean.setEstimateDeliveryTime(specificationItem.getEstimateDeliveryTime(specificationItem.isGroup? 1: 2));
        sizeBean.setExpectedDeliveryTime(specificationItem.getExpectedDeliveryTimeConfirm());
        sizeBean.setArticleNumber(specificationItem.getArtNo());
        sizeBean.setDeliveryRequirement(specificationItem.getDeliveryRequire());
        sizeBean.setPoNo(specificationItem.getPoNo());
        sizeBean.setRealQuantity(specificationItem.getRealQuantity());
        CutInfo cutInfo  = specificationItem.getCutInfo();
        // CartonParam is built whether or not a CutInfo exists, with the same argument order as in
        // convertBasicsToOrderProductZx; typeText is not set on this one.
        sizeBean.cartonParam = new SizeBean.CartonParam(specificationItem.type + "", specificationItem.getBoxSizeX(), specificationItem.getBoxSizeY(), specificationItem.getSizeH(), specificationItem.getQuantity(), specificationItem.tongue, specificationItem.shrinkage, specificationItem.widen, specificationItem.getRealQuantity(), specificationItem.piece, specificationItem.pieceText, specificationItem.attribute);
        if(cutInfo!=null){
            sizeBean.setCuttingMode(cutInfo.getCutMode());
            // For line cutting, only mode, depth and count are copied; this converter sends no
            // per-slot sizes and no joined lineSize.
            if(sizeBean.getCuttingMode()==1){//线切
                sizeBean.setLineMode(cutInfo.getLineMode());
                sizeBean.setLineDepth(cutInfo.getLineDepth());
                sizeBean.setLineNumber(cutInfo.getLineCount());
            }
        }
        // cartProductId follows the cart product's presence alone, not the empty checks used for
        // its codes above.
        if(specificationItem.cartProduct!=null){
            sizeBean.setCartProductId(specificationItem.cartProduct.getCartProductId());
        }
        return sizeBean;
    }

}
