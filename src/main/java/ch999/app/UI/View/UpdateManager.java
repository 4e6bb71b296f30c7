package ch999.app.UI.View;

/**
 * 版本更新
 */
public class UpdateManager {
}
