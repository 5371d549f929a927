package onyx.cutters.languages.gspgl.commands;

import onyx.cutters.languages.gspgl.ProtocolCommand;

/**
 * The device's answer to a feature query (command 35). Its data is three bytes: the feature
 * code, 1 if the device supports the feature, and 1 if the feature is available now.
 */
public class SupportedFeatureResponse {
    private final boolean supported;
    private final boolean available;

    public SupportedFeatureResponse(ProtocolCommand command) throws InvalidProtocolCommandException {
        if(command == null || !command.isSupportedFeatureResponse())
            throw new InvalidProtocolCommandException("not a supported feature response");
        byte[] data = command.getData();
        if(data.length < 3)
            throw new InvalidProtocolCommandException("feature response too short");
        supported = data[1] != 0;
        available = data[2] != 0;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isAvailable() {
        return available;
    }
}
