(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;

    function registerHandler(name, handler) {
        handlers[name] = handler;
    }

    function callHandler(name, data, callback) {
        var id = '';
        if (callback) {
            id = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[id] = callback;
        }
        AndroidBridge.send(name || '', typeof data === 'string' ? data : JSON.stringify(data), id);
    }

    function send(data, callback) {
        callHandler('', data, callback);
    }

    function _handleMessageFromNative(json) {
        var message = JSON.parse(json);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var handler = handlers[message.handlerName];
        if (handler) {
            handler(message.data, function (responseData) {
                if (message.callbackId) {
                    AndroidBridge.respond(message.callbackId, typeof responseData === 'string' ? responseData : JSON.stringify(responseData));
                }
            });
        }
    }

    window.WebViewJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        send: send,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(event);
})();
