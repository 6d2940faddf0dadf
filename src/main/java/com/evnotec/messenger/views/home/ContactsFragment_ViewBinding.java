/*
 * Binds ContactsFragment's view fields to the views found by id under a given root, and wires the
 * clear-search button to onSearchClearClick through a debouncing click listener. The constructor
 * must run after the layout is inflated. unbind undoes the binding once, nulling the fields and
 * detaching the listener, and a second call throws.
 */
package com.evnotec.messenger.views.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotec.messenger.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ContactsFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View ibtnSearchClearView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted description
    // goes into that error message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CoordinatorLayout.class);
    target.rv_contacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rv_contacts'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLay, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar_search = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbar_search'", Toolbar.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_searchContact, "field 'et_search'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.ibtn_searchClear, "field 'ibtn_searchClear' and method 'onSearchClearClick'");
    target.ibtn_searchClear = Utils.castView(view, R.id.ibtn_searchClear, "field 'ibtn_searchClear'", ImageButton.class);
    ibtnSearchClearView = view;
    // Butter Knife's debouncing listener drops clicks that arrive right after another, so rapid
    // taps run onSearchClearClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.rv_contacts = null;
    target.appBarLayout = null;
    target.toolbar_search = null;
    target.et_search = null;
    target.ibtn_searchClear = null;

    // Detaching the listener stops the button from keeping a reference to the fragment.
    ibtnSearchClearView.setOnClickListener(null);
    ibtnSearchClearView = null;
  }
}
