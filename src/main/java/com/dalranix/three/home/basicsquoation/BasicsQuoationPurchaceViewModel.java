/*
 * Holds the material groups of a basic quotation and turns them into both the form's item list and
 * the quote request. setMaterials seeds the groups. newSpecification adds rows to a group and
 * hands them to the inherited addSpecification. removeSpecification and removeGroup keep the
 * groups and the shared specifications list in step. buildOrderItems flattens the groups into
 * items, and performRequest builds one request per material from the rows it is given. The static
 * helpers evaluate carton formulas with a small recursive-descent parser; the material holder
 * calls them to display sheet and crease sizes.
 */
package com.dalranix.three.home.basicsquoation;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import com.dalranix.three.di.Injection;
import com.dalranix.three.home.order.AdditionNewItem;
import com.dalranix.three.home.order.AddressItem;
import com.dalranix.three.home.order.BasicsMaterialItem;
import com.dalranix.three.home.order.BoxBasicsMaterialItem;
import com.dalranix.three.home.order.GroupPurchaseOrdersViewModel;
import com.dalranix.three.home.order.OrderItem;
import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.CalcResult;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.api.SizeBean;
import com.dalranix.three.repo.api.SpecificationDataRequest;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.utils.BigDecimalUtils;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.VOHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Basic quotation order form: one group per material, each with its specification rows. All rows
 * also sit in the shared specifications list, so a row's position is unique across groups. When
 * the supplier sells cartons only, each material is one carton row drawn as a box row.
 */
public class BasicsQuoationPurchaceViewModel extends GroupPurchaseOrdersViewModel {

    /**
     * placeOrderType sent with basic-quotation calculations.
     */
    public static final int PLACE_ORDER_TYPE_BASIC = 0;

    /**
     * Each group is built with a reference to this list. List order is the group's position, the
     * add-row index and the materialNum sent in requests.
     */
    private final List<BasicsMaterialItem> groups = new ArrayList<>();
    /**
     * Set by setMaterials and sent with every quote and with the confirm page. It is null when the
     * fragment was given none.
     */
    private String requirementOrderId;

    @Keep
    public BasicsQuoationPurchaceViewModel() {
        // ViewModelProviders' default factory reaches this constructor by reflection, and @Keep
        // stops code shrinking from removing it.
        this(Injection.instance().getHomeRepository());
    }

    public BasicsQuoationPurchaceViewModel(HomeRepository homeRepository) {
        super(homeRepository);
    }

    /**
     * One group per material code and corrugated type, given pairwise.
     */
    public void setMaterials(List<String> materialCodes, List<String> corrugatedTypes, String requirementOrderId) {
        // Clearing first makes a repeat call replace the groups instead of appending to them. A
        // corrugatedTypes list shorter than materialCodes throws IndexOutOfBoundsException, extra
        // corrugated types are ignored, and empty materialCodes leaves no groups.
        this.requirementOrderId = requirementOrderId;
        groups.clear();
        for (int i = 0; i < materialCodes.size(); i++) {
            BasicsMaterialItem group = new BasicsMaterialItem(groups);
            group.setMaterialCode(materialCodes.get(i));
            group.setCorrugatedType(corrugatedTypes.get(i));
            group.getBasicsMaterials().setMaterialCode(materialCodes.get(i));
            group.getBasicsMaterials().setCorrugatedType(corrugatedTypes.get(i));
            // Each group starts with an empty size list tagged TAG_TAB_ZB. Its rows are added
            // later by newSpecification.
            group.getBasicsMaterials().setSizeBeanList(new ArrayList<>(), null, SpecificationAddBoxItem.TAG_TAB_ZB);
            groups.add(group);
        }
    }

    public List<BasicsMaterialItem> getGroups() {
        return groups;
    }

    /**
     * The supplier sells cartons only, so each material is a single carton row.
     */
    public boolean isBoxOnly() {
        // A missing config or a missing purchase specification counts as not cartons-only, so
        // before the config loads every material is treated as a plain group.
        PaperboardConfigBean config = getPaperboardConfig();
        return config != null && config.getPurchaseSpecification() != null
                && "CARTON".equals(config.getPurchaseSpecification().purchaseSpecification);
    }

    /**
     * The product a group's rows are quoted for.
     */
    private ShoppingCart.Product productOf(BasicsMaterialItem group) {
        // A new product is built on each call, so every row gets its own product object even
        // within one group.
        ShoppingCart.Product product = new ShoppingCart.Product();
        product.setMaterialCode(group.getMaterialCode());
        product.setCorrugatedType(group.getCorrugatedType());
        product.setSellerEnterpriseId(getSellerEnterpriseId());
        product.setRequirementOrderId(requirementOrderId);
        return product;
    }

    /**
     * Gives every group without rows its first row.
     */
    @Override
    public void newSpecification() {
        // Groups that already have rows are left alone. Before the config loads, the overload
        // returns without adding anything.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getBasicsMaterials().getSpecificationItems().isEmpty()) {
                newSpecification(i);
            }
        }
    }

    public void newSpecification(int groupPosition) {
        PaperboardConfigBean config = getPaperboardConfig();
        // Nothing is added until the config has loaded, or for an index outside the groups, such
        // as a stale add-row after a group was removed.
        if (config == null || groupPosition < 0 || groupPosition >= groups.size()) return;
        BasicsMaterialItem group = groups.get(groupPosition);
        SpecificationAddBoxItem item = new SpecificationAddBoxItem(productOf(group), config, specifications);
        // A row is a carton (TAG_TAB_ZX) when the supplier is cartons-only or the purchase
        // specification sets defaultCarton. Otherwise it is a board row (TAG_TAB_ZB).
        boolean carton = isBoxOnly() || (config.getPurchaseSpecification() != null && config.getPurchaseSpecification().defaultCarton);
        item.type = carton ? SpecificationAddBoxItem.TAG_TAB_ZX : SpecificationAddBoxItem.TAG_TAB_ZB;
        item.setGroupPosition(groupPosition);
        // The row goes into the group's own list and then to the inherited addSpecification, so it
        // sits in both places that removal later clears.
        group.getBasicsMaterials().getSpecificationItems().add(item);
        addSpecification(item);
    }

    @Override
    public void removeSpecification(SpecificationAddBoxItem item) {
        // The loop walks a copy because emptied groups are removed from groups inside it. A group
        // that loses its last row is dropped, which shifts the positions of every later group down
        // by one.
        for (BasicsMaterialItem group : new ArrayList<>(groups)) {
            List<SpecificationAddBoxItem> rows = group.getBasicsMaterials().getSpecificationItems();
            if (rows.remove(item) && rows.isEmpty()) {
                groups.remove(group);
            }
        }
        super.removeSpecification(item);
    }

    public void removeGroup(BasicsMaterialItem group) {
        // Ignored unless the group reports that it may be deleted. The group's rows also leave the
        // shared specifications list, and then the items and the total are rebuilt.
        if (!group.shouldDelete()) return;
        specifications.removeAll(group.getBasicsMaterials().getSpecificationItems());
        groups.remove(group);
        buildOrderItems();
        getTotalPriceData();
    }

    /**
     * Address, then per material its header, rows and add-row. A cartons-only material is one box
     * row instead.
     */
    @Override
    protected void buildOrderItems() {
        // Nothing is posted before the config loads, since the cartons-only choice depends on it.
        if (getPaperboardConfig() == null) return;
        List<OrderItem> list = new ArrayList<>();
        list.add(new AddressItem(getAddress()));
        boolean boxOnly = isBoxOnly();
        for (int i = 0; i < groups.size(); i++) {
            BasicsMaterialItem group = groups.get(i);
            List<SpecificationAddBoxItem> rows = group.getBasicsMaterials().getSpecificationItems();
            // In cartons-only mode each build creates a fresh BoxBasicsMaterialItem holding the
            // group's rows tagged TAG_TAB_ZX, and no add-row follows it.
            if (boxOnly) {
                BoxBasicsMaterialItem box = new BoxBasicsMaterialItem();
                box.setMaterialCode(group.getMaterialCode());
                box.setCorrugatedType(group.getCorrugatedType());
                box.getBasicsMaterials().setSizeBeanList(rows, null, SpecificationAddBoxItem.TAG_TAB_ZX);
                list.add(box);
            } else {
                list.add(group);
                list.addAll(rows);
                // The add-row carries group index i, so its tap reaches newSpecification(i). For
                // example, two groups with 2 and 1 rows give: address, group 0, row, row, add(0),
                // group 1, row, add(1).
                list.add(new AdditionNewItem(i));
            }
        }
        // items is a LiveData, so setValue must run on the main thread.
        items.setValue(list);
    }

    @Override
    protected List<SpecificationAddBoxItem> requestRows() {
        // Every row of every group, in group order and then in row order.
        List<SpecificationAddBoxItem> rows = new ArrayList<>();
        for (BasicsMaterialItem group : groups) {
            rows.addAll(group.getBasicsMaterials().getSpecificationItems());
        }
        return rows;
    }

    /**
     * One request per material that has rows being quoted, numbered by material and row.
     */
    @Override
    protected LiveData<Resource<CalcResult>> performRequest(List<SpecificationAddBoxItem> rows) {
        AddressListBean.AddressBean address = getAddress();
        // With no address, a toast asks for one and no request is made. With no rows, the method
        // returns silently with AbsentLiveData.create().
        if (address == null || rows.isEmpty()) {
            if (address == null) toast.setValue(new Event<>("请选择收货地址"));
            return AbsentLiveData.create();
        }
        List<SpecificationDataRequest> requests = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            List<SpecificationAddBoxItem> groupRows = groups.get(i).getBasicsMaterials().getSpecificationItems();
            List<SizeBean> sizeBeans = new ArrayList<>();
            for (int j = 0; j < groupRows.size(); j++) {
                SpecificationAddBoxItem item = groupRows.get(j);
                // Rows that are not being quoted are skipped, but j still counts them, so specNum
                // keeps the row's place in its group. For example, quoting only the second row of
                // the first material sends materialNum 1 and specNum 2.
                if (!rows.contains(item)) continue;
                // Board rows convert specificationItem, and any other type converts carTonItem.
                SizeBean sizeBean = item.type == SpecificationAddBoxItem.TAG_TAB_ZB
                        ? VOHelper.convertToBasicsSizeBean(item.specificationItem)
                        : VOHelper.convertToBasicsSizeBeanZx(item.carTonItem);
                sizeBean.setMaterialCode(groups.get(i).getMaterialCode());
                sizeBean.setCorrugatedType(groups.get(i).getCorrugatedType());
                sizeBean.setMaterialNum(i + 1);
                sizeBean.setSpecNum(j + 1);
                sizeBeans.add(sizeBean);
            }
            // A material with no quoted rows sends no request, so the list can be shorter than
            // groups while materialNum still follows the group index.
            if (!sizeBeans.isEmpty()) requests.add(new SpecificationDataRequest(sizeBeans));
        }
        return homeRepository.calculateBasicOrder(null, requests, PLACE_ORDER_TYPE_BASIC, address.getAddressId(),
                getSellerEnterpriseId(), requirementOrderId);
    }

    public String getRequirementOrderId() {
        return requirementOrderId;
    }

    /**
     * Shows the sheet length and width worked out from the carton formulas, as "纸板规格      L*Bmm".
     * The view's tag, when true, asks for width first.
     */
    public static void notifyLengthAndWidth(String lengthExpression, String breadthExpression, TextView textView, Map<String, PaperboardConfigBean.Fields> fields) {
        if (textView == null) return;
        // Each formula is evaluated against the fields' current defaults and then passed through
        // BigDecimalUtils.roundUp. For example, "L+2*H" with L 300 and H 50 evaluates to 400.0.
        String length = BigDecimalUtils.roundUp(String.valueOf(evaluate(lengthExpression, fields)));
        String breadth = BigDecimalUtils.roundUp(String.valueOf(evaluate(breadthExpression, fields)));
        // Only a Boolean TRUE tag swaps the order. A null tag or any other tag keeps length first.
        boolean lwReversion = Boolean.TRUE.equals(textView.getTag());
        textView.setText("纸板规格      " + (lwReversion ? breadth + "*" + length : length + "*" + breadth) + "mm");
    }

    /**
     * Shows the crease sizes. Parts of the expression separated by "," or ";" are worked out one
     * by one and joined with "+".
     */
    public static void notifyWireSize(String lineSizeExpression, TextView textView, Map<String, PaperboardConfigBean.Fields> fields) {
        if (textView == null) return;
        if (TextUtils.isEmpty(lineSizeExpression)) {
            textView.setText("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Parts are split on ASCII and full-width commas and semicolons, and blank parts are
        // skipped. For example, "L+10,,B" with L 300 and B 200 evaluates two parts, 310.0 and
        // 200.0, which are rounded and joined with "+".
        for (String part : lineSizeExpression.split("[,;，；]")) {
            if (TextUtils.isEmpty(part.trim())) continue;
            if (builder.length() > 0) builder.append("+");
            builder.append(BigDecimalUtils.roundUp(String.valueOf(evaluate(part, fields))));
        }
        textView.setText("压线尺寸 " + builder);
    }

    /**
     * Works out an arithmetic expression of numbers, field letters, + - * / and brackets. A letter
     * takes its field's value; an unknown field, an empty value or a malformed expression counts
     * as 0.
     */
    static double evaluate(String expression, Map<String, PaperboardConfigBean.Fields> fields) {
        // Whitespace is stripped before parsing, so "L + 10" and "L+10" give the same result.
        if (TextUtils.isEmpty(expression)) return 0;
        try {
            Parser parser = new Parser(expression.replaceAll("\\s", ""), fields);
            double value = parser.expression();
            // Leftover text means the expression did not parse, so it gives 0, as with "L)".
            // Infinite and NaN results, such as "L/0" or "0/0", also give 0.
            return parser.pos == parser.text.length() && !Double.isNaN(value) && !Double.isInfinite(value) ? value : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Recursive descent over a shared cursor, pos. expression handles + and -, term handles * / ×
     * ÷, and factor handles unary minus, brackets, numbers and names. Because each level calls the
     * next, × and ÷ bind tighter than + and -.
     */
    private static final class Parser {
        final String text;
        final Map<String, PaperboardConfigBean.Fields> fields;
        int pos;

        Parser(String text, Map<String, PaperboardConfigBean.Fields> fields) {
            this.text = text;
            this.fields = fields;
        }

        double expression() {
            double value = term();
            // Operators are applied left to right, so "10-3-2" gives 5 and "8/4/2" gives 1.
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                char op = text.charAt(pos++);
                double next = term();
                value = op == '+' ? value + next : value - next;
            }
            return value;
        }

        double term() {
            double value = factor();
            while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/' || text.charAt(pos) == '×' || text.charAt(pos) == '÷')) {
                char op = text.charAt(pos++);
                double next = factor();
                value = (op == '*' || op == '×') ? value * next : value / next;
            }
            return value;
        }

        double factor() {
            char c = text.charAt(pos);
            if (c == '-') {
                pos++;
                return -factor();
            }
            // Half-width and full-width brackets may be mixed, so "(L+1）" is accepted. An unclosed
            // bracket runs off the end and throws.
            if (c == '(' || c == '（') {
                pos++;
                double value = expression();
                char close = text.charAt(pos++);
                if (close != ')' && close != '）') throw new IllegalArgumentException(text);
                return value;
            }
            int start = pos;
            // The run of digits and dots is taken greedily, and parseDouble then rejects forms
            // such as "1.2.3".
            if (Character.isDigit(c) || c == '.') {
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
                return Double.parseDouble(text.substring(start, pos));
            }
            while (pos < text.length() && text.charAt(pos) < 0x80 && Character.isLetter(text.charAt(pos))) pos++;
            // Names are runs of ASCII letters only, so "LB" is one name, not L times B. A
            // character that starts no number, bracket, minus or name leaves start equal to pos
            // and throws.
            if (start == pos) throw new IllegalArgumentException(text);
            PaperboardConfigBean.Fields field = fields == null ? null : fields.get(text.substring(start, pos));
            // A missing field, an empty default and the literal text "null" all give 0. A default
            // that is not a number throws, which makes evaluate return 0.
            if (field == null || TextUtils.isEmpty(field.defaultValue) || "null".equals(field.defaultValue)) return 0;
            return Double.parseDouble(field.defaultValue);
        }
    }
}
