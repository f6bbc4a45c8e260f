package cn.norvavio.moffice.client;

import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;

/** What MOfficeClientService serves: the SDK's sandbox cipher and sandbox clipboard. */
public class OfficeServiceClientImpl extends OfficeServiceClient.Stub
{
    private final MOfficeClientService service;

    public OfficeServiceClientImpl(MOfficeClientService service)
    {
        this.service = service;
    }

    @Override
    public String encrypt(String text)
    {
        return EncryptTool.encryption(text);
    }

    @Override
    public String decrypt(String text)
    {
        return EncryptTool.decryption(text);
    }

    @Override
    public void setClipboardText(String text)
    {
        SDKClipboard.getInstance().setText(text == null ? "" : text);
    }

    @Override
    public String getClipboardText()
    {
        CharSequence text = SDKClipboard.getInstance().getText();
        return text == null ? null : text.toString();
    }
}
