package com.huawei.anyoffice.sdk.fsm;

import java.io.File;

/** A file of the SDK's sandbox, named by its path. */
public class SvnFile extends File
{
    private static final long serialVersionUID = 1L;

    public SvnFile(String path)
    {
        super(path);
    }
}
