/*
 * Registers the support-library FileProvider under this SDK's own class name, adding no behavior.
 */
package com.dordevel.ffadsdk.Common.Downloader;

import android.support.v4.content.FileProvider;

public class FFFileProvider extends FileProvider{

    public FFFileProvider(){
        super();
    }
}
