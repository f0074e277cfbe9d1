/*
 * View binding for the main screen. inflate builds the FrameLayout root with no parent, so the
 * caller attaches getRoot() itself, for example through setContentView. It then looks up the two
 * WebViews by id: webview shows the page, and printWebview renders the content that JsBridge.print
 * hands over for printing.
 */
package cn.valririo.wholesale.android.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.valririo.wholesale.android.R;

/**
 * Binding for the activity_main layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView printWebview;

  @NonNull
  public final WebView webview;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull WebView printWebview,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.printWebview = printWebview;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_main, null, false);
    return new ActivityMainBinding(root, root.findViewById(R.id.print_webview), root.findViewById(R.id.webview));
  }
}
