/*
 * Declares the one method that injects dependencies into an ImportDataActivity.
 */
package com.lanvovo.wesoprotvboxapp.activity;

public interface ImportDataActivity_GeneratedInjector {
  void injectImportDataActivity(ImportDataActivity importDataActivity);
}
