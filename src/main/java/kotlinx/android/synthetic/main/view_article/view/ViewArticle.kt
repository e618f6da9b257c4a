package kotlinx.android.synthetic.main.view_article.view

import android.view.View
import com.fenrolor.cacao.R
import androidx.appcompat.widget.Toolbar
import android.webkit.WebView

/** Views of layout view_article, looked up by id as the synthetic properties were. */
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val View.webview: WebView get() = findViewById(R.id.webview)
