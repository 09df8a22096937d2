/*
 * Supplies MyCustomRepositoryClass from a module method that takes no arguments. Because the
 * factory has no dependencies, one shared factory object serves every caller.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass;

public final class AppModule_ProvideMyCustomRepositoryClassObjFactory implements Provider<MyCustomRepositoryClass> {
  @Override
  public MyCustomRepositoryClass get() {
    // The module is called on every get(), so whether callers share one repository is decided by
    // the module method, not here.
    return provideMyCustomRepositoryClassObj();
  }

  public static AppModule_ProvideMyCustomRepositoryClassObjFactory create() {
    // Returns the holder's single factory instead of allocating a new one each time.
    return InstanceHolder.INSTANCE;
  }

  public static MyCustomRepositoryClass provideMyCustomRepositoryClassObj() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMyCustomRepositoryClassObj());
  }

  /**
   * The JVM initializes this nested class only when INSTANCE is first read, so the factory is
   * created lazily and only once, without explicit locking.
   */
  public static final class InstanceHolder {
    static final AppModule_ProvideMyCustomRepositoryClassObjFactory INSTANCE = new AppModule_ProvideMyCustomRepositoryClassObjFactory();

    private InstanceHolder() {}
  }
}
