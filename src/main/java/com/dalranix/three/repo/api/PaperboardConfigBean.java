/*
 * Carries the paperboard configuration tree: corrugated type names, per-layer edge widths and
 * cutting options for layers 2 to 7, order field settings, group buying and quotation delivery
 * settings, and a purchase specification. It also holds carton configs whose layers and pieces
 * keep expression strings and string-keyed field maps. The bean evaluates nothing; expressions,
 * limits and defaults are all text for callers to parse. Some nested types use private fields with
 * getters and others public mutable fields, so the access style differs per type.
 */
package com.dalranix.three.repo.api;

import java.util.List;
import java.util.Map;

public class PaperboardConfigBean {
    private boolean lwReversion;
    private List<String> corrugatedTypeConfig;
    private BasicConfigs basicConfigs;
    private CuttingConfigBean cuttingConfig;
    private List<OrderParamConfigBean> orderParamConfig;
    private GroupBuyingConfig groupBuyingConfig;
    private QuotationConfigBean quotationConfig;
    private PurchaseSpecification purchaseSpecification;
    /**
     * Public and non-final, unlike the private fields above, so any holder can read or replace the
     * list directly.
     */
    public List<CartonConfigs> cartonConfigs;

    public boolean isLwReversion() {
        return lwReversion;
    }

    public List<String> getCorrugatedTypeConfig() {
        return corrugatedTypeConfig;
    }

    public BasicConfigs getBasicConfigs() {
        return basicConfigs;
    }

    public CuttingConfigBean getCuttingConfig() {
        return cuttingConfig;
    }

    public List<OrderParamConfigBean> getOrderParamConfig() {
        return orderParamConfig;
    }

    public GroupBuyingConfig getGroupBuyingConfig() {
        return groupBuyingConfig;
    }

    public QuotationConfigBean getQuotationConfig() {
        return quotationConfig;
    }

    public PurchaseSpecification getPurchaseSpecification() {
        return purchaseSpecification;
    }

    /**
     * Six fixed fields, layer2 to layer7, rather than a map, so a layer number must be matched to
     * its field by hand. An absent layer stays null.
     */
    public static class BasicConfigs {
        public LayerBasicConfig layer2;
        public LayerBasicConfig layer3;
        public LayerBasicConfig layer4;
        public LayerBasicConfig layer5;
        public LayerBasicConfig layer6;
        public LayerBasicConfig layer7;
    }

    public static class LayerBasicConfig {
        /**
         * Integer list, so elements are boxed and may be null; unboxing a null element throws
         * NullPointerException.
         */
        private List<Integer> cuttingEdgeWidthList;

        public List<Integer> getCuttingEdgeWidthList() {
            return cuttingEdgeWidthList;
        }
    }

    public static class CuttingConfigBean {
        private LayerCuttingConfigBean layer2;
        private LayerCuttingConfigBean layer3;
        private LayerCuttingConfigBean layer4;
        private LayerCuttingConfigBean layer5;
        private LayerCuttingConfigBean layer6;
        private LayerCuttingConfigBean layer7;
        /**
         * Primitive boolean; an absent value reads as false.
         */
        private boolean supportDecimal;

        public boolean isSupportDecimal() {
            return supportDecimal;
        }

        public LayerCuttingConfigBean getLayer2() {
            return layer2;
        }

        public LayerCuttingConfigBean getLayer3() {
            return layer3;
        }

        public LayerCuttingConfigBean getLayer4() {
            return layer4;
        }

        public LayerCuttingConfigBean getLayer5() {
            return layer5;
        }

        public LayerCuttingConfigBean getLayer6() {
            return layer6;
        }

        public LayerCuttingConfigBean getLayer7() {
            return layer7;
        }
    }

    /**
     * lineModes and lineDepths are separate lists; the bean neither keeps them the same length nor
     * pairs them by index.
     */
    public static class LayerCuttingConfigBean {
        private List<Integer> lineModes;
        private List<Integer> lineDepths;

        public List<Integer> getLineModes() {
            return lineModes;
        }

        public List<Integer> getLineDepths() {
            return lineDepths;
        }
    }

    public static class OrderParamConfigBean {
        private String field;
        private boolean enabled;
        /**
         * Primitive int, so a missing limit reads as 0, which the bean does not tell apart from a
         * real 0.
         */
        private int lengthLimit;

        public String getField() {
            return field;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getLengthLimit() {
            return lengthLimit;
        }
    }

    public static class GroupBuyingConfig {
        private String groupDeliveryDate;
        private String estimateDeliveryTime;

        public String getGroupDeliveryDate() {
            return groupDeliveryDate;
        }

        public String getEstimateDeliveryTime() {
            return estimateDeliveryTime;
        }
    }

    public static class QuotationConfigBean {
        private String quotationDeliveryDate;
        private String estimateDeliveryTime;
        /**
         * The width and length bounds are text. Comparing an input against them requires parsing,
         * and a null bound must be handled first.
         */
        private String minWidth;
        private String maxWidth;
        private String maxLength;

        public String getQuotationDeliveryDate() {
            return quotationDeliveryDate;
        }

        public String getEstimateDeliveryTime() {
            return estimateDeliveryTime;
        }

        public String getMinWidth() {
            return minWidth;
        }

        public String getMaxWidth() {
            return maxWidth;
        }

        public String getMaxLength() {
            return maxLength;
        }
    }

    public static class PurchaseSpecification {
        public String purchaseSpecification;
        public boolean defaultCarton;
    }

    /**
     * type is a primitive int that reads 0 when absent. layerConfigs is keyed by strings whose
     * format the bean neither defines nor checks.
     */
    public static class CartonConfigs {
        public int type;
        public String typeText;
        public Map<String, LayerConfigs> layerConfigs;
    }

    public static class LayerConfigs {
        public String lengthExpression;
        public String breadthExpression;
        public String lineSizeExpression;
        /**
         * Field definitions keyed by string. Each piece in pieces carries its own expression
         * strings and fields map, separate from the layer's.
         */
        public Map<String, Fields> fields;
        public List<PiecesBean> pieces;

        public static class PiecesBean {
            public String piece;
            public String pieceText;
            public String lengthExpression;
            public String breadthExpression;
            public String lineSizeExpression;
            public Map<String, Fields> fields;
        }
    }

    /**
     * minValue, maxValue and defaultValue are strings, so any range check needs parsing and a null
     * check first.
     */
    public static class Fields {
        public String fieldName;
        public String fieldText;
        public String fieldType;
        public String defaultValue;
        public String minValue;
        public String maxValue;
    }
}
