/*
 * Replacement for the FabSpeedDial library (not served by the registry), written from this app's
 * calls. See stubs/README.md.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.support.design.internal.NavigationMenu;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.view.SupportMenuInflater;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A floating button that opens the items of its menu (attribute fabMenu) as a column of labelled
 * buttons above it; a tap on one is handed to the menu listener.
 */
public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private final NavigationMenu menu;
    private final LinearLayout itemsLayout;
    private MenuListener menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        menu = new NavigationMenu(context);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("fabMenu".equals(attrs.getAttributeName(i))) {
                // Only the fabMenu attribute is read, matched by name in any namespace, and other
                // attributes of the library, such as the button's drawable, are ignored.
                new SupportMenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout);
        FloatingActionButton mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen()) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        addView(mainButton);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public boolean isMenuOpen() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    public void openMenu() {
        if (menuListener != null && !menuListener.onPrepareMenu(menu)) {
            return;
        }
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            row.addView(label);
            FloatingActionButton button = new FloatingActionButton(getContext());
            button.setSize(FloatingActionButton.SIZE_MINI);
            button.setImageDrawable(item.getIcon());
            button.setContentDescription(item.getTitle());
            row.addView(button);
            OnClickListener select = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking an item leaves the menu open here, while the library closes it when
                    // an item is picked.
                    if (menuListener != null) {
                        menuListener.onMenuItemSelected(item);
                    }
                }
            };
            row.setOnClickListener(select);
            button.setOnClickListener(select);
            itemsLayout.addView(row);
        }
        itemsLayout.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        if (!isMenuOpen()) {
            return;
        }
        // Hides at once, with none of the library's animation.
        itemsLayout.setVisibility(GONE);
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }
}
