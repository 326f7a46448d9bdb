// Stand-in for the video recorder library's AutoVBRMode (com.videos.library.model): the automatic
// bitrate mode. Nothing is encoded here, so it carries no settings.
package com.videos.library.model;

public class AutoVBRMode {
}
