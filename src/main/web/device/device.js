// A device's page (device/<model>/index.html?deviceId=...): the device's details from the server,
// and removing it from the account (the app's unbind command).
(function () {
    var deviceId = new URLSearchParams(location.search).get("deviceId");
    var device = null;

    Bridge.http("device/detail", { deviceId: deviceId }, function (reply) {
        if (reply.code !== "0") {
            document.getElementById("name").textContent = reply.msg;
            return;
        }
        device = reply.data;
        document.getElementById("name").textContent = device.deviceName;
        document.getElementById("sn").textContent = "Serial number: " + device.deviceSn;
    });

    document.getElementById("unbind").onclick = function () {
        if (!device) return;
        Bridge.call("commandSend", {
            cmdId: "unbind-" + Date.now(),
            cmdType: "BT:user:unbind",
            deviceId: deviceId,
            deviceType: device.deviceType
        }, function (json) {
            if (JSON.parse(json).code === "0") Bridge.closePages();
        });
    };
})();
