/*
 * A settings row that inflates its own header layout and takes its icon, text and prependChildren
 * flag from XML attributes. Clicks set on the row go to the header's root view. The header views
 * whose ids addView lists stay direct children. Any other child, such as a view nested under the
 * row in XML, is redirected into the prepend or append container.
 */
package com.evnotec.messenger.views.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class DropDownItem extends LinearLayout {

    private boolean prependChildren;

    @DrawableRes
    private Integer itemIcon;

    private String itemText;

    @BindView(R.id.rl_rootView)
    protected RelativeLayout rl_rootView;

    @BindView(R.id.iv_sectionItemIcon)
    protected ImageView iv_sectionItemIcon;

    @BindView(R.id.tv_sectionItemText)
    protected TextView tv_sectionItemText;

    @BindView(R.id.ll_sectionItemChildContainer_prepend)
    protected LinearLayout ll_sectionItemChildContainer_prepend;

    @BindView(R.id.ll_sectionItemChildContainer_append)
    protected LinearLayout ll_sectionItemChildContainer_append;

    public DropDownItem(Context context) {
        this(context, null);
    }

    public DropDownItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this routes the layout's views through the overridden addView, where
        // their ids keep them as direct children. ButterKnife.bind must follow so the containers
        // are bound before XML children arrive.
        LayoutInflater.from(context).inflate(R.layout.home_settings_fragment_section_item, this);
        ButterKnife.bind(this);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DropDownItem,
                0, 0);

        try {
            // -1 marks "no icon"; the check below sets an image only for a non-negative resource
            // id.
            itemIcon = typedArray.getResourceId(R.styleable.DropDownItem_itemIcon, -1);
            itemText = typedArray.getString(R.styleable.DropDownItem_itemText);
            prependChildren = typedArray.getBoolean(R.styleable.DropDownItem_prependChildren, false);
        } finally {
            typedArray.recycle();
        }

        if(itemIcon >= 0)
            iv_sectionItemIcon.setImageResource(itemIcon);

        tv_sectionItemText.setText(itemText);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Routed to rl_rootView so taps on the header row fire the listener.
        rl_rootView.setOnClickListener(listener);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Views of the item's own layout stay here; other children go into a child container
        if(child.getId() == R.id.rl_rootView || child.getId() == R.id.iv_sectionItemIcon
                || child.getId() == R.id.tv_sectionItemText || child.getId() == R.id.v_dividingLine
                || child.getId() == R.id.ll_sectionItemChildContainer_prepend || child.getId() == R.id.ll_sectionItemChildContainer_append) {

            super.addView(child, index, params);
        } else {
            // index and params pass through unchanged, so the position is counted inside the
            // chosen container, not inside this layout.
            if(prependChildren) {
                ll_sectionItemChildContainer_prepend.addView(child, index, params);
            } else {
                ll_sectionItemChildContainer_append.addView(child, index, params);
            }
        }
    }
}
