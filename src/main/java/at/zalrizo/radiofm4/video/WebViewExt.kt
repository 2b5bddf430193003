package at.zalrizo.radiofm4.video

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * This replaces any chrome client already set. It grants the protected media id alone when the
 * request contains it, which lets DRM video play. Any other request falls back to the default
 * handling.
 */
fun WebView.grantDrmPermission() {
    webChromeClient = object : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            request.resources.let {
                it.forEach { permission ->
                    if (permission == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID) {
                        request.grant(arrayOf(permission))
                        return
                    }
                }
            }
            super.onPermissionRequest(request)
        }
    }
}
