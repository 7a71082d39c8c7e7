// The page side of the app's bridge. A page calls the app with
//   Android.postMessage("webCallNative", JSON.stringify({action, params}) or ({deeplink}), callbackId)
// and the app answers that call through window.onNativeCallback(callbackId, data); the app's own
// events (viewWillAppear, mqtt, ...) come through window.onNativeMessage(json).
(function () {
    var next = 0;
    var waiting = {};
    var listeners = [];

    window.onNativeCallback = function (callbackId, data) {
        var done = waiting[callbackId];
        delete waiting[callbackId];
        if (done) done(data);
    };

    window.onNativeMessage = function (json) {
        var message = JSON.parse(json);
        listeners.forEach(function (listener) { listener(message.action, message.params); });
    };

    function post(body, done) {
        var callbackId = "cb" + (++next);
        if (done) waiting[callbackId] = done;
        Android.postMessage("webCallNative", JSON.stringify(body), callbackId);
    }

    window.Bridge = {
        call: function (action, params, done) {
            post({ action: action, params: params || {} }, done);
        },
        deeplink: function (link, done) {
            post({ deeplink: link }, done);
        },
        // The app posts body to the server's app/<path> and answers with the reply in Base64.
        http: function (path, body, done) {
            Bridge.call("webHttp", { path: path, reqParams: JSON.stringify(body || {}) }, function (base64) {
                done(JSON.parse(decodeURIComponent(escape(atob(base64)))));
            });
        },
        // Opens a page of this package (a path from its root) as a new screen.
        openPage: function (path) {
            Bridge.deeplink("dorvitec://mqtt?type=1&model=push&url=" + encodeURIComponent(path));
        },
        // Closes every device page opened over the device list.
        closePages: function () {
            Bridge.deeplink("dorvitec://page?type=-2");
        },
        onMessage: function (listener) {
            listeners.push(listener);
        }
    };
})();
