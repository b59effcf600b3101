/*
 * Binds the activity_game layout. inflate builds the layout and hands its root to bind, which uses
 * the root itself as the RelativeLayout and finds the child GameView by its id. The binding holds
 * both references so callers skip view lookups, and getRoot returns the root to set as content.
 */
package com.pelmefen.twelvelocks2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmefen.twelvelocks2.GameView;
import com.pelmefen.twelvelocks2.R;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout gameLayout;

  @NonNull
  public final GameView gameView;

  private ActivityGameBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout gameLayout, @NonNull GameView gameView) {
    this.rootView = rootView;
    this.gameLayout = gameLayout;
    this.gameView = gameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    // With attachToParent true, parent must be non-null. The layout is always inflated unattached
    // and then added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a shared exit: a missing view breaks out to the error below, which
    // names the absent id.
    missingId: {
      // The root is cast directly, so a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout gameLayout = (RelativeLayout) rootView;

      id = R.id.gameView;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      return new ActivityGameBinding((RelativeLayout) rootView, gameLayout, gameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
