/*
 * Binds one material header of the basic order form and, for a box material, edits that material's
 * carton row in place. bind chooses the mode from the item's class. setMaterialStyle fills the
 * carton inputs, swaps the text watchers around the setText calls, and wires the carton-type
 * dialog, piece options, keyboard and cut-info taps. Each edit stores the value on the row's
 * carTonItem and redraws the sheet size and sheet count. showSize writes L, B and H into the
 * config's field map and has BasicsQuoationPurchaceViewModel evaluate the formulas. The view model
 * is told of changes through notifyKeyboardHidden, when the keyboard closes or a piece is chosen.
 */
package com.dalranix.three.home.basicsquoation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.home.fixationquoation.CutFixationquoFiltrateDialogFragment;
import com.dalranix.three.home.order.BasicsMaterialItem;
import com.dalranix.three.home.order.BoxBasicsMaterialItem;
import com.dalranix.three.home.order.CutInfo;
import com.dalranix.three.home.order.OrderItem;
import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.utils.SoftKeyBoardListener;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.view.SelectCartonDialog;

import java.util.List;
import java.util.Map;

/**
 * Header of one material of the basic order form: its code and corrugated type, and deleting the
 * material. A box material (cartons only) also carries its carton row: carton type, piece style,
 * box length, width and height, quantity and cut.
 */
public class BasicsquoationMaterialViewHolder extends RecyclerView.ViewHolder {

    /**
     * Supplied by the fragment's adapter. The holder calls back into the view model, exchanges cut
     * info through ShareModel and uses the fragment to show dialogs and text.
     */
    private final BasicsQuoationPurchaceViewModel viewModel;
    private final ShareModel shareModel;
    private final BaseFragment baseFragment;
    private final SoftKeyBoardListener softKeyBoardListener;

    private final TextView tvTitle;
    private final View deleteButton;
    private final View llBox;
    private final TextView tvCartonType;
    private final TextView rbOnePage;
    private final TextView rbTwoPage;
    private final LinearLayout llLong;
    private final LinearLayout llWidth;
    private final TextView tvCount;
    private final EditText etLength;
    private final EditText etWidth;
    private final EditText etHeight;
    private final EditText etQuantity;
    private final TextView tvSpecification;
    private final TextView tvCutInfo;
    /**
     * The four watchers last attached, in the order length, width, height, quantity. A rebind
     * removes them before adding new ones; without that, every rebind would stack another set that
     * keeps writing into rows the holder no longer shows.
     */
    private TextWatcher[] watchers;

    public BasicsquoationMaterialViewHolder(@NonNull View itemView, BasicsQuoationPurchaceViewModel viewModel, ShareModel shareModel,
                                            BaseFragment baseFragment, SoftKeyBoardListener softKeyBoardListener) {
        super(itemView);
        this.viewModel = viewModel;
        this.shareModel = shareModel;
        this.baseFragment = baseFragment;
        this.softKeyBoardListener = softKeyBoardListener;
        tvTitle = itemView.findViewById(R.id.tv_title);
        deleteButton = itemView.findViewById(R.id.delete);
        llBox = itemView.findViewById(R.id.ics_zx);
        tvCartonType = itemView.findViewById(R.id.tv_carton_type);
        rbOnePage = itemView.findViewById(R.id.rb_one_page);
        rbTwoPage = itemView.findViewById(R.id.rb_two_page);
        llLong = itemView.findViewById(R.id.ll_long);
        llWidth = itemView.findViewById(R.id.ll_width);
        tvCount = itemView.findViewById(R.id.tv_number_content);
        etLength = itemView.findViewById(R.id.size_X);
        etWidth = itemView.findViewById(R.id.size_Y);
        etHeight = itemView.findViewById(R.id.size_h);
        etQuantity = itemView.findViewById(R.id.eit_number_input);
        tvSpecification = itemView.findViewById(R.id.tv_specification);
        tvCutInfo = itemView.findViewById(R.id.tv_cut_info_ics);
    }

    public void bind(OrderItem item) {
        if (item instanceof BasicsMaterialItem) {
            BasicsMaterialItem group = (BasicsMaterialItem) item;
            // The title is the code followed by the corrugated type and "楞" in brackets, for
            // example "K5(BC楞)".
            tvTitle.setText(group.getMaterialCode() + "(" + group.getCorrugatedType() + "楞)");
            // The delete button shows only when the group allows it. The listener is reset on
            // every bind so that it removes the group currently shown.
            deleteButton.setVisibility(group.shouldDelete() ? View.VISIBLE : View.GONE);
            deleteButton.setOnClickListener(v -> viewModel.removeGroup(group));
            // A plain group hides the carton panel, because its rows are drawn as separate list
            // items.
            llBox.setVisibility(View.GONE);
        } else if (item instanceof BoxBasicsMaterialItem) {
            BoxBasicsMaterialItem box = (BoxBasicsMaterialItem) item;
            tvTitle.setText(box.getMaterialCode() + "(" + box.getCorrugatedType() + "楞)");
            deleteButton.setVisibility(View.GONE);
            List<SpecificationAddBoxItem> rows = box.getBasicsMaterials().getSpecificationItems();
            // A box with no rows hides the panel and returns before any input is filled or wired.
            if (rows == null || rows.isEmpty()) {
                llBox.setVisibility(View.GONE);
                return;
            }
            llBox.setVisibility(View.VISIBLE);
            // Only the first row of a box material is edited in this panel.
            setMaterialStyle(box, rows.get(0));
        }
    }

    /**
     * Fills the carton row of a box material.
     */
    private void setMaterialStyle(BoxBasicsMaterialItem box, SpecificationAddBoxItem addBoxItem) {
        PaperboardConfigBean config = viewModel.getPaperboardConfig();
        List<PaperboardConfigBean.CartonConfigs> cartonConfigs = config.cartonConfigs;
        // The layer count as text is the key into layerConfigs, and the integer form selects the
        // cutting config further down.
        String layerText = String.valueOf(StringUtils.getLayerNum(box.getCorrugatedType()));
        int layerCount = StringUtils.getLayerNum(box.getCorrugatedType());
        // An empty carton type takes its name and type from the config at cartonPosition, so a new
        // row shows a default.
        if (TextUtils.isEmpty(addBoxItem.carTonItem.typeText) && cartonConfigs != null && !cartonConfigs.isEmpty()) {
            addBoxItem.carTonItem.typeText = cartonConfigs.get(addBoxItem.carTonItem.cartonPosition).typeText;
            addBoxItem.carTonItem.type = cartonConfigs.get(addBoxItem.carTonItem.cartonPosition).type;
        }
        // Null when there are no carton configs. In that case both piece options are hidden and
        // showSize returns early.
        PaperboardConfigBean.LayerConfigs layerConfigs = cartonConfigs == null || cartonConfigs.isEmpty() ? null
                : cartonConfigs.get(addBoxItem.carTonItem.cartonPosition).layerConfigs.get(layerText);
        tvCartonType.setText(addBoxItem.carTonItem.typeText);
        // The dialog's choice stores the new type and label, then setMaterialStyle runs again to
        // redraw the panel and rewire every listener.
        tvCartonType.setOnClickListener(v -> new SelectCartonDialog(baseFragment.requireActivity(), cartonConfigs, addBoxItem, (cartonType, str) -> {
            addBoxItem.carTonItem.type = cartonType.type;
            addBoxItem.carTonItem.typeText = str;
            setMaterialStyle(box, addBoxItem);
        }).show());

        // The watchers come off before the setText calls below, so filling the inputs from the row
        // does not fire them and write the same values back.
        if (watchers != null) {
            etLength.removeTextChangedListener(watchers[0]);
            etWidth.removeTextChangedListener(watchers[1]);
            etHeight.removeTextChangedListener(watchers[2]);
            etQuantity.removeTextChangedListener(watchers[3]);
        }
        etLength.setText(addBoxItem.carTonItem.getBoxSizeX());
        etWidth.setText(addBoxItem.carTonItem.getBoxSizeY());
        etHeight.setText(addBoxItem.carTonItem.getSizeH());
        etQuantity.setText(addBoxItem.carTonItem.getQuantity());
        tvCutInfo.setText(addBoxItem.carTonItem.getCutInfoText());

        // Two or more piece entries show the second option. A single entry shows only the first.
        // No entries, or no layer config, hide both.
        boolean twoPieces = layerConfigs != null && layerConfigs.pieces != null && layerConfigs.pieces.size() >= 2;
        rbTwoPage.setVisibility(twoPieces ? View.VISIBLE : View.GONE);
        rbOnePage.setVisibility(layerConfigs != null && layerConfigs.pieces != null && !layerConfigs.pieces.isEmpty() ? View.VISIBLE : View.GONE);
        // Each option's listener is built with its own view first and the other option second.
        rbOnePage.setOnClickListener(new BasicsquoationMaterialClickListener(this, rbOnePage, rbTwoPage, layerText, layerConfigs, cartonConfigs,
                llLong, llWidth, tvCartonType, tvCount, addBoxItem, etLength, etWidth, etHeight, tvSpecification));
        rbTwoPage.setOnClickListener(new BasicsquoationMaterialClickListener(this, rbTwoPage, rbOnePage, layerText, layerConfigs, cartonConfigs,
                llLong, llWidth, tvCartonType, tvCount, addBoxItem, etLength, etWidth, etHeight, tvSpecification));
        // The second option is restored only if the row's piece is "2" and that option exists. For
        // example, piece "2" with a single configured piece falls back to the first option.
        boolean second = "2".equals(addBoxItem.carTonItem.getPiece()) && twoPieces;
        showPiece(second ? rbTwoPage : rbOnePage, second ? rbOnePage : rbTwoPage, layerConfigs, llLong, llWidth, tvCount, addBoxItem,
                etLength, etWidth, etHeight, tvSpecification);

        // The new watchers capture this bind's row and layer config, so edits go to the row the
        // holder now shows.
        watchers = new TextWatcher[]{
                watcher(s -> addBoxItem.carTonItem.setBoxSizeX(s), addBoxItem, layerConfigs),
                watcher(s -> addBoxItem.carTonItem.setBoxSizeY(s), addBoxItem, layerConfigs),
                watcher(s -> addBoxItem.carTonItem.setSizeH(s), addBoxItem, layerConfigs),
                watcher(s -> addBoxItem.carTonItem.setQuantity(s), addBoxItem, layerConfigs)};
        etLength.addTextChangedListener(watchers[0]);
        etWidth.addTextChangedListener(watchers[1]);
        etHeight.addTextChangedListener(watchers[2]);
        etQuantity.addTextChangedListener(watchers[3]);
        // Focusing any of the four inputs registers a keyboard callback. When the keyboard hides,
        // the view model is given this row and the holder's adapter position.
        View.OnFocusChangeListener focus = (v, hasFocus) -> {
            if (hasFocus) {
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(addBoxItem, getAdapterPosition());
                });
            }
        };
        etLength.setOnFocusChangeListener(focus);
        etWidth.setOnFocusChangeListener(focus);
        etHeight.setOnFocusChangeListener(focus);
        etQuantity.setOnFocusChangeListener(focus);

        tvCutInfo.setOnClickListener(v -> {
            // Cut info needs an address first; without one, only a prompt is shown.
            if (viewModel.getAddress() == null) {
                baseFragment.showText("请选择收货地址");
                return;
            }
            // The row's position is stored in the view model. A CutInfo built from the row's
            // current cut info, labelled "code (type)", is placed in ShareModel for the dialog to
            // read.
            viewModel.setCutPosition(addBoxItem.getPosition());
            CutInfo.Builder builder = new CutInfo.Builder(addBoxItem.carTonItem.getCutInfo());
            builder.setType(box.getMaterialCode() + " (" + box.getCorrugatedType() + ")");
            builder.widthAstrict(false);
            shareModel.setCutInfo(builder.build());
            // The dialog opens only when ShareModel has a cutting config for this layer count. It
            // is shown with request code 1000 and is told the row position, the carton tab and the
            // row's sizeY.
            if (shareModel.getCuttingConfig(layerCount) != null) {
                baseFragment.showDialog(CutFixationquoFiltrateDialogFragment.newInstance(0, addBoxItem.getPosition(),
                        SpecificationAddBoxItem.TAG_TAB_ZX, layerCount, addBoxItem.carTonItem.getSizeY()), 1000);
            }
        });
    }

    /**
     * Lets one watcher factory write to any of the four carTonItem setters.
     */
    interface TextSetter {
        void set(String text);
    }

    private TextWatcher watcher(TextSetter setter, SpecificationAddBoxItem addBoxItem, PaperboardConfigBean.LayerConfigs layerConfigs) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is stored exactly as typed, possibly empty, and then the size and count
                // are recomputed, so every keystroke redraws both.
                setter.set(s.toString());
                showSize(addBoxItem, layerConfigs, etLength, etWidth, etHeight, tvSpecification);
                showCount(addBoxItem, tvCount);
            }
        };
    }

    /**
     * A piece option was tapped: it becomes the chosen style unless it already is.
     */
    final void onPieceClicked(TextView chosen, TextView other, String layerText,
                             PaperboardConfigBean.LayerConfigs layerConfigs, List cartonConfigs,
                             LinearLayout lengthLayout, LinearLayout breadthLayout,
                             TextView cartonTypeText, TextView countText,
                             SpecificationAddBoxItem addBoxItem, EditText length,
                             EditText breadth, EditText height, TextView specification, View view) {
        // Tapping the option that is already selected does nothing.
        if (chosen.isSelected()) return;
        cartonTypeText.setText(addBoxItem.carTonItem.typeText);
        showPiece(chosen, other, layerConfigs, lengthLayout, breadthLayout, countText, addBoxItem, length, breadth, height, specification);
        // Unlike typing, a piece change notifies the view model straight away rather than waiting
        // for the keyboard to close.
        viewModel.notifyKeyboardHidden(addBoxItem, getAdapterPosition());
    }

    /**
     * Marks the chosen piece option, stores the piece on the row and redraws its formulas, size
     * and sheet count.
     */
    private void showPiece(TextView chosen, TextView other, PaperboardConfigBean.LayerConfigs layerConfigs, LinearLayout lengthLayout,
                           LinearLayout breadthLayout, TextView count, SpecificationAddBoxItem addBoxItem, EditText length,
                           EditText breadth, EditText height, TextView specification) {
        chosen.setSelected(true);
        other.setSelected(false);
        // The option is identified by view id: rb_two_page gives index 1 and anything else gives
        // 0. The index is stored as pagePosition for showSize to read.
        int index = chosen.getId() == R.id.rb_two_page ? 1 : 0;
        addBoxItem.carTonItem.pagePosition = index;
        String lengthExpression = layerConfigs == null ? "" : layerConfigs.lengthExpression;
        String breadthExpression = layerConfigs == null ? "" : layerConfigs.breadthExpression;
        // If the config has a piece at that index, its piece value, label and formulas replace the
        // layer's formulas. Otherwise the layer's formulas are shown and the row's stored piece is
        // left unchanged.
        if (layerConfigs != null && layerConfigs.pieces != null && layerConfigs.pieces.size() > index) {
            PaperboardConfigBean.LayerConfigs.PiecesBean piece = layerConfigs.pieces.get(index);
            addBoxItem.carTonItem.setPiece(piece.piece);
            addBoxItem.carTonItem.setPieceText(piece.pieceText);
            chosen.setText(piece.pieceText);
            lengthExpression = piece.lengthExpression;
            breadthExpression = piece.breadthExpression;
        }
        showExpression(lengthLayout, "长 = " + (lengthExpression == null ? "" : lengthExpression));
        showExpression(breadthLayout, "宽 = " + (breadthExpression == null ? "" : breadthExpression));
        showSize(addBoxItem, layerConfigs, length, breadth, height, specification);
        showCount(addBoxItem, count);
    }

    private void showExpression(LinearLayout layout, String text) {
        // Clearing first means repeated calls leave a single formula line.
        layout.removeAllViews();
        TextView textView = new TextView(layout.getContext());
        textView.setText(text);
        layout.addView(textView);
    }

    /**
     * Works out the sheet size from the piece formulas with L, B and H taken from the inputs, and
     * copies the formula's tongue, shrinkage, widening and attribute defaults onto the row.
     */
    private void showSize(SpecificationAddBoxItem addBoxItem, PaperboardConfigBean.LayerConfigs layerConfigs, EditText length,
                          EditText breadth, EditText height, TextView specification) {
        if (layerConfigs == null) return;
        // pagePosition selects that piece's fields, falling back to the layer's own fields when no
        // piece exists at that index.
        int index = addBoxItem.carTonItem.pagePosition;
        boolean pieces = layerConfigs.pieces != null && layerConfigs.pieces.size() > index;
        Map<String, PaperboardConfigBean.Fields> fields = pieces ? layerConfigs.pieces.get(index).fields : layerConfigs.fields;
        if (fields == null) return;
        // The inputs are written into the config's field map itself, so the formulas see them, and
        // an empty input is stored as "0". The map belongs to the shared paperboard config, so
        // these values remain there for the next row that uses the same layer.
        setField(fields, "L", length.getText().toString());
        setField(fields, "B", breadth.getText().toString());
        setField(fields, "H", height.getText().toString());
        if (fields.get("J") != null) addBoxItem.carTonItem.setTongue(fields.get("J").defaultValue);
        if (fields.get("S") != null) addBoxItem.carTonItem.setShrinkage(fields.get("S").defaultValue);
        // Widen is set to "0" when its default is empty. Tongue, shrinkage and attribute are
        // copied as they are, even when empty.
        if (fields.get("W") != null) addBoxItem.carTonItem.setWiden(TextUtils.isEmpty(fields.get("W").defaultValue) ? "0" : fields.get("W").defaultValue);
        if (fields.get("A") != null) addBoxItem.carTonItem.setAttribute(fields.get("A").defaultValue);
        // The reversion flag is placed on the tag before notifyLengthAndWidth reads it to decide
        // the order of the two numbers.
        specification.setTag(addBoxItem.carTonItem.isLwReversion());
        BasicsQuoationPurchaceViewModel.notifyLengthAndWidth(
                pieces ? layerConfigs.pieces.get(index).lengthExpression : layerConfigs.lengthExpression,
                pieces ? layerConfigs.pieces.get(index).breadthExpression : layerConfigs.breadthExpression,
                specification, fields);
    }

    private void setField(Map<String, PaperboardConfigBean.Fields> fields, String name, String value) {
        PaperboardConfigBean.Fields field = fields.get(name);
        // Fields absent from this formula's map are left alone, so an input with no matching
        // letter has no effect on the size.
        if (field != null) field.defaultValue = TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * A two-piece carton needs two sheets per box.
     */
    private void showCount(SpecificationAddBoxItem addBoxItem, TextView count) {
        // A quantity that is empty or not an integer counts as 0. For example, "15" with piece "2"
        // shows 30, "15" with any other piece shows 15, and "abc" shows 0.
        String quantity = addBoxItem.carTonItem.getQuantity();
        int sheets = 0;
        try {
            sheets = TextUtils.isEmpty(quantity) ? 0 : Integer.parseInt(quantity);
        } catch (NumberFormatException ignored) {
        }
        count.setText(String.valueOf("2".equals(addBoxItem.carTonItem.getPiece()) ? sheets * 2 : sheets));
    }
}
