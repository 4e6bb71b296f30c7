package ch999.app.UI.Model;

/**
 * 最新版本信息
 */
public class VersionInfo {
}
