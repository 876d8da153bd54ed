package com.evvirio.cbex.util;

import com.evvirio.cbex.util.version.DownLoadService;

/**
 * Download service started with "URL" and "NAME" extras; it is the app's DownLoadService
 * (files go to DIR_HOME, GlobalContants.DOWNLOAD_DIR).
 */
public class DownService extends DownLoadService {
}
