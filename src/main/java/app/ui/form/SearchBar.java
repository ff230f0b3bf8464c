/*
 * Builds a horizontal search input row in code: an optional tip label on the left, then an area
 * holding a single-line edit text with a clear button on its right, and a container for extra
 * views pinned to the far right. Helper listeners created in the constructor are wired to the
 * clear button, to the edit text's text changes and to its focus, and static accessors expose the
 * bar's views and listeners. Callers configure the bar afterwards through setters, most of which
 * do nothing when the edit text is absent. disableInput clears the shared editable flag, which
 * setEditorActionListener and isValidInput check later.
 */
package app.ui.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.config.TextSizes;
import app.ui.config.UiConstants;
import app.ui.util.DensityUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A LinearLayout that also serves as the click listener for its own edit text once
 * setSearchListener has been called.
 */
public final class SearchBar extends LinearLayout implements View.OnClickListener {
    public Context context;
    public LinearLayout extraContainer;
    public EditText editText;
    public ImageView clearButton;
    public int barHeight;
    public Drawable clearDrawable;
    /**
     * Starts true, and in this class only disableInput sets it to false; while it is false,
     * setEditorActionListener is ignored and isValidInput returns false.
     */
    public boolean editable;
    public SearchActionListener searchListener;
    public FocusListener focusListener;
    public TextView tipView;
    public OnClickListener clickListener;
    public TextWatcher textWatcher;
    public OnFocusChangeListener focusChangeListener;

    /**
     * Listener for clicks on the edit text and for clearing the input.
     */
    public interface SearchActionListener extends FocusListener {
        /**
         * Called when the edit text is clicked.
         */
        void onEditClick();

        /**
         * Called when the input has been cleared.
         */
        void onClear();
    }

    /**
     * Focus listener.
     */
    public interface FocusListener {
        /**
         * Called when the focus state of the input changes.
         *
         * @param enable the new state.
         */
        void onFocusChanged(boolean enable);
    }

    /**
     * Creates a new SearchBar instance.
     *
     * @param context the context to use.
     */
    public SearchBar(Context context) {
        super(context);
        this.context = null;
        this.editText = null;
        this.clearButton = null;
        this.editable = true;
        this.searchListener = null;
        this.focusListener = null;
        this.tipView = null;
        // The three helper listeners are created before any view, so the clear button and edit
        // text below can be wired to them; each one is given this bar.
        this.clickListener = new ClearClickListener(this);
        this.textWatcher = new ClearTextWatcher(this);
        this.focusChangeListener = new FocusChangeListener(this);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        this.barHeight = UiConstants.INPUT_HEIGHT;

        // Match parent in both directions.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        setLayoutParams(layoutParams);
        setFocusable(true);

        // Tip label, padding: 10dp, on left.
        TextView tipView = new TextView(this.context);
        tipView.setPadding(DensityUtil.dpToPx(this.context, 10.0F), 0, 0, 0);
        // A fixed width of four ems keeps the label column steady; the label stays GONE until
        // showTip is given non-empty text.
        tipView.setEms(4);
        LayoutParams tipLayoutParams = new LayoutParams(-2, -1);
        ((LinearLayout.LayoutParams) tipLayoutParams).gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(tipView, tipLayoutParams);
        tipView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tipView.setTextSize(TextSizes.TEXT_SIZE);
        tipView.setTextColor(-13421773);
        this.tipView = tipView;
        this.tipView.setVisibility(View.GONE);

        // Input area.
        RelativeLayout inputLayout = new RelativeLayout(this.context);
        inputLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LayoutParams inputLayoutParams = new LayoutParams(-1, -1);
        ((LinearLayout.LayoutParams) tipLayoutParams).gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // It is added after the tip label, so its MATCH_PARENT width takes whatever space the
        // label leaves.
        this.addView(inputLayout, inputLayoutParams);

        // Extra View.
        LinearLayout extraLayout = new LinearLayout(this.context);
        extraLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The container needs an id so the edit area's LEFT_OF rule below can refer to it; its
        // hashCode is used as that id.
        extraLayout.setId(extraLayout.hashCode());
        // The -1 passed to addRule is RelativeLayout.TRUE, which turns each verb rule on.
        RelativeLayout.LayoutParams extraParams = new RelativeLayout.LayoutParams(-2, -1);
        (extraParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        (extraParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        (extraParams).rightMargin = DensityUtil.dpToPx(this.context, 10.0F);
        // Hidden until addExtraView adds a child.
        extraLayout.setVisibility(View.GONE);
        inputLayout.addView(extraLayout, extraParams);
        this.extraContainer = extraLayout;

        // Edit area, left of the extra views, margin: 10dp, on right.
        RelativeLayout editInput = new RelativeLayout(this.context);
        editInput.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(-1, -1);
        (editParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        (editParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        (editParams).addRule(RelativeLayout.LEFT_OF, extraLayout.getId());
        (editParams).rightMargin = DensityUtil.dpToPx(this.context, 10.0F);
        // The edit area fills from the left edge up to the extra container, leaving a 10dp gap
        // before it.
        inputLayout.addView(editInput, editParams);

        // Clear button.
        this.clearButton = new ImageView(this.context);
        ImageView clearButton = this.clearButton;
        // The id lets the edit text's LEFT_OF rule place the edit text just before this button.
        clearButton.setId(clearButton.hashCode());
        // clearDrawable still holds its default null at this point, so the button has no image
        // until setClearDrawable supplies one.
        this.clearButton.setBackgroundDrawable(clearDrawable);
        this.clearButton.setOnClickListener(clickListener);
        // Starts hidden; nothing in this class makes it visible, and disableInput hides it again.
        this.clearButton.setVisibility(View.GONE);

        ImageView clear2 = this.clearButton;
        clear2.setId(clear2.hashCode());
        this.clearButton.setAdjustViewBounds(true);
        // A 30dp square, anchored to the right edge of the edit area.
        int clearSize = DensityUtil.dpToPx(this.context, 30.0F);
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(clearSize, clearSize);
        (clearParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        (clearParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        editInput.addView(this.clearButton, clearParams);

        // Edit text.
        this.editText = new EditText(this.context);
        editText.setSingleLine();
        editText.setTextSize(TextSizes.TEXT_SIZE);
        editText.setTextColor(-10066330);
        editText.setHintTextColor(-6710887);
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(DensityUtil.dpToPx(this.context, 10.0F), 0, 0, 0);
        // Runs on every text change, including those made by setText in clear and setInputText.
        editText.addTextChangedListener(textWatcher);
        // editable is still true here, having been set at the start of the constructor, so the
        // focus listener is always attached during construction.
        if (editable) {
            editText.setOnFocusChangeListener(focusChangeListener);
        }

        // Left of the clear button.
        RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(-1, -2);
        (editTextParams).addRule(RelativeLayout.LEFT_OF, this.clearButton.getId());
        (editTextParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
        (editTextParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        editInput.addView(editText, editTextParams);
    }

    public static ImageView getClearButton(SearchBar searchBar) {
        return searchBar.clearButton;
    }

    /**
     * True only when the edit text exists, holds at least one character and input is still
     * enabled; after disableInput, for example, it is false even when text is present.
     */
    public static boolean isValidInput(SearchBar searchBar) {
        return searchBar.editText != null && !(searchBar.getTextString().length() == 0) && searchBar.editable;
    }

    public static EditText getEditText(SearchBar searchBar) {
        return searchBar.editText;
    }

    public static SearchActionListener getSearchListener(SearchBar searchBar) {
        return searchBar.searchListener;
    }

    public static FocusListener getFocusListener(SearchBar searchBar) {
        return searchBar.focusListener;
    }

    /**
     * A null or empty tip leaves the label unchanged, so a hidden label stays hidden; the label is
     * returned either way.
     */
    public final TextView showTip(String tip) {
        if (this.tipView != null && !TextUtils.isEmpty(tip)) {
            this.tipView.setVisibility(View.VISIBLE);
            this.tipView.setText(tip);
        }
        return this.tipView;
    }

    /**
     * A null drawable is ignored, and this call does not update the clearDrawable field.
     */
    public final SearchBar setClearDrawable(Drawable drawable) {
        if (drawable != null) {
            this.clearButton.setBackgroundDrawable(drawable);
        }
        return this;
    }

    public final void setInputType(int inputType) {
        if (this.editText != null) {
            editText.setInputType(inputType);
        }
    }

    /**
     * Appends the filter after any existing ones and keeps their order: with two filters already
     * set, a three-element array is built and the new filter lands at index 2.
     */
    public final void addInputFilter(InputFilter filter) {
        InputFilter[] filters = new InputFilter[]{filter};
        if (null == this.editText) {
            return;
        }
        InputFilter[] oldFilters = editText.getFilters();
        // Uses a one-element array when the edit text reports no filter array.
        if (oldFilters == null) {
            editText.setFilters(filters);
            return;
        }
        int oldLength = oldFilters.length;
        InputFilter[] newFilters = new InputFilter[oldLength + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldLength);
        System.arraycopy(filters, 0, newFilters, oldLength, 1);
        editText.setFilters(newFilters);
    }

    /**
     * Null watchers are skipped; watchers added here run alongside the one attached in the
     * constructor.
     */
    public final void addTextWatcher(TextWatcher textWatcher) {
        if (editText != null && textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Children are added in call order, and the container becomes visible on the first successful
     * add, narrowing the edit area through its LEFT_OF rule.
     */
    public final void addExtraView(View extraView, LinearLayout.LayoutParams layoutParams) {
        if (extraView == null || extraContainer == null) {
            return;
        }
        extraContainer.addView(extraView, layoutParams);
        extraContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored once disableInput has run, because editable is then false.
     */
    public final void setEditorActionListener(TextView.OnEditorActionListener listener) {
        if (editText != null && editable) {
            editText.setOnEditorActionListener(listener);
        }
    }

    public final void setFocusListener(FocusListener listener) {
        focusListener = listener;
    }

    /**
     * Makes this bar the edit text's click listener so edit text clicks reach onEditClick through
     * onClick; replacing the listener later keeps the same wiring.
     */
    public final void setSearchListener(SearchActionListener listener) {
        searchListener = listener;
        if (editText != null) {
            editText.setOnClickListener(this);
        }
    }

    public final void setCursorPosition(int position) {
        if (editText != null) {
            editText.setSelection(position);
        }
    }

    public final void setHintText(String hintText) {
        if (editText != null && hintText != null) {
            editText.setHint(hintText);
        }
    }

    /**
     * Clearing the key listener stops typed keys from changing the text, and making the field
     * unfocusable keeps it from taking input focus; the clear button is hidden as well.
     */
    public final void disableInput() {
        editable = false;
        if (null != editText) {
            editText.setKeyListener(null);
            editText.setFocusable(false);
            if (null != clearButton && clearButton.getVisibility() == View.VISIBLE) {
                clearButton.setVisibility(View.GONE);
            }
        }
    }

    public final void setInputText(String text) {
        if (null != editText && null != text) {
            editText.setText(text);
        }
    }

    public final String getTextString() {
        // Returns null only when the edit text is absent; otherwise an empty field gives an empty
        // string.
        return editText != null ? editText.getText().toString() : null;
    }

    public final Editable getEditableText() {
        return editText != null ? editText.getText() : null;
    }

    public final void disableLongClick() {
        if (null != editText) {
            editText.setLongClickable(false);
        }
    }

    public final void clear() {
        if (editText == null) {
            return;
        }
        // setText runs every attached text watcher before onClear is called, so the watchers see
        // the emptied text first.
        editText.setText("");
        if (searchListener != null) {
            searchListener.onClear();
        }
    }

    // Keeps the soft keyboard from showing when the edit text gains focus.
    public final void suppressSoftInput() {
        ((Activity) this.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // By this point the context has been cast to Activity, so this method needs a bar created
        // with an Activity context.
        String methodName = null;
        // The method name depends on the API level: 16 and above use setShowSoftInputOnFocus, 14
        // and 15 use setSoftInputShownOnFocus, and older levels have neither.
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        // With no method to call, the TYPE_NULL input type is set instead.
        if (null == methodName) {
            editText.setInputType(InputType.TYPE_NULL);
            return;
        }
        try {
            // Called by reflection with false; getMethod finds only public methods, so a missing
            // one lands in the NoSuchMethodException branch, which also falls back to TYPE_NULL.
            Method method = EditText.class.getMethod(methodName, Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(editText, Boolean.FALSE);
        } catch (NoSuchMethodException e) {
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        if (searchListener != null) {
            searchListener.onEditClick();
        }
    }

    @Override
    public final void setOnTouchListener(OnTouchListener touchListener) {
        if (editText != null) {
            editText.setOnTouchListener(touchListener);
        }
    }
}
