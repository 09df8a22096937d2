/*
 * Wires the app's object graph. builder() creates the singleton component from an
 * ApplicationContextModule. That component hands out builders for the activity-retained and
 * service components, and the activity component in turn yields fragment, view and view model
 * builders. Each child holds the parent objects it reads from. SingletonCImpl creates, when it is
 * built, providers for the context, two SharedPreferences, three
 * interceptor–OkHttpClient–Retrofit–AuthAPI chains and the auth repository; ViewModelCImpl
 * combines these with repositories for each view model. Providers wrapped in DoubleCheck create
 * their object once per component and then reuse it, while unwrapped ones call their factory again
 * on every get().
 */
package com.lanvovo.wesoprotvboxapp.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity;
import com.lanvovo.wesoprotvboxapp.activity.LoginActivity;
import com.lanvovo.wesoprotvboxapp.activity.MultiUserActivity;
import com.lanvovo.wesoprotvboxapp.activity.SplashActivity;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideAuthRepositoryFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideLoginApiFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideLoginSharedPreferencesFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideMyCustomRepositoryClassObjFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideOkHttpClientFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideOkHttpClientSBPPanelFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideOkHttpClientTMDBAPIFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideRetrofit_LOGIN_URLFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideRetrofit_SBP_PANEL_BASE_URLFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideRetrofit_TMDBFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideSBPPanelApiFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideSettingsSharedPreferencesFactory;
import com.lanvovo.wesoprotvboxapp.di.AppModule_ProvideTMDBApiFactory;
import com.lanvovo.wesoprotvboxapp.impl.AuthRepositoryInterfaceImpl;
import com.lanvovo.wesoprotvboxapp.impl.AuthRepositoryInterfaceImpl_Factory;
import com.lanvovo.wesoprotvboxapp.interceptor.BaseURLInterceptorSBP_Factory;
import com.lanvovo.wesoprotvboxapp.interceptor.BaseURLInterceptorTMDBAPI_Factory;
import com.lanvovo.wesoprotvboxapp.interceptor.BaseUrlInterceptor_Factory;
import com.lanvovo.wesoprotvboxapp.interfaces.AuthRepositoryInterface;
import com.lanvovo.wesoprotvboxapp.network.AuthAPI;
import com.lanvovo.wesoprotvboxapp.repository.ImportDataRepository;
import com.lanvovo.wesoprotvboxapp.repository.ImportDataRepository_Factory;
import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository;
import com.lanvovo.wesoprotvboxapp.repository.LoginValidationRepository_Factory;
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass;
import com.lanvovo.wesoprotvboxapp.repository.UserRepository;
import com.lanvovo.wesoprotvboxapp.repository.UserRepository_Factory;
import com.lanvovo.wesoprotvboxapp.viewmodel.ImportDataViewModel;
import com.lanvovo.wesoprotvboxapp.viewmodel.ImportDataViewModel_Factory;
import com.lanvovo.wesoprotvboxapp.viewmodel.ImportDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanvovo.wesoprotvboxapp.viewmodel.ImportDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lanvovo.wesoprotvboxapp.viewmodel.ImportDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanvovo.wesoprotvboxapp.viewmodel.LoginViewModel;
import com.lanvovo.wesoprotvboxapp.viewmodel.LoginViewModel_Factory;
import com.lanvovo.wesoprotvboxapp.viewmodel.LoginViewModel_HiltModules;
import com.lanvovo.wesoprotvboxapp.viewmodel.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanvovo.wesoprotvboxapp.viewmodel.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lanvovo.wesoprotvboxapp.viewmodel.MultiUserViewModel;
import com.lanvovo.wesoprotvboxapp.viewmodel.MultiUserViewModel_Factory;
import com.lanvovo.wesoprotvboxapp.viewmodel.MultiUserViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lanvovo.wesoprotvboxapp.viewmodel.MultiUserViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's Dagger component tree, written as Dagger generates it for MyCustomApplicationClass_HiltComponents:
 * singleton, activity-retained, activity, view model, fragment, view and service components.
 */
public final class DaggerMyCustomApplicationClass_HiltComponents_SingletonC {
  /**
   * The constructor is private, so builder() is the only way to start a graph.
   */
  private DaggerMyCustomApplicationClass_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new Builder. Each graph built from it holds its own cached singletons,
   * because the DoubleCheck providers live in that SingletonCImpl instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected right away by checkNotNull, not later at build time.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MyCustomApplicationClass_HiltComponents.SingletonC build() {
      // build fails if applicationContextModule was never set, because the context provider and
      // everything that depends on it need this module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the component that lives across an activity's configuration changes. It keeps the
   * singleton component so it can pass it down to activity builders.
   */
  private static final class ActivityRetainedCBuilder implements MyCustomApplicationClass_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MyCustomApplicationClass_HiltComponents.ActivityRetainedC build() {
      // build fails unless savedStateHandleHolder was set. The holder is handed to
      // ActivityRetainedCImpl, whose constructor stores only the singleton component and a
      // lifecycle provider.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Carries both the singleton and the retained component, so each activity component can reach
   * singleton bindings and the retained lifecycle.
   */
  private static final class ActivityCBuilder implements MyCustomApplicationClass_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MyCustomApplicationClass_HiltComponents.ActivityC build() {
      // The activity must be set before build. ActivityCImpl stores the two parent components, not
      // the activity itself.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Needs only the activity component, because fragments get their view-model factory through it.
   */
  private static final class FragmentCBuilder implements MyCustomApplicationClass_HiltComponents.FragmentC.Builder {
    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MyCustomApplicationClass_HiltComponents.FragmentC build() {
      // The fragment must be set, but FragmentCImpl is built from the activity component alone.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(activityCImpl);
    }
  }

  /**
   * Has no parent references: the view-with-fragment component built here has no members of its
   * own.
   */
  private static final class ViewWithFragmentCBuilder implements MyCustomApplicationClass_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyCustomApplicationClass_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  /**
   * Like the builder above, this requires a view but builds an empty component.
   */
  private static final class ViewCBuilder implements MyCustomApplicationClass_HiltComponents.ViewC.Builder {
    private View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyCustomApplicationClass_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  /**
   * Both the SavedStateHandle and the ViewModelLifecycle must be set before build, or build fails.
   * The component itself is built from singletonCImpl only.
   */
  private static final class ViewModelCBuilder implements MyCustomApplicationClass_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MyCustomApplicationClass_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  /**
   * Requires a service before build; the service component built here has no members of its own.
   */
  private static final class ServiceCBuilder implements MyCustomApplicationClass_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MyCustomApplicationClass_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl();
    }
  }

  /**
   * Empty bodies: these components add nothing beyond what their abstract parent types declare.
   */
  private static final class ViewWithFragmentCImpl extends MyCustomApplicationClass_HiltComponents.ViewWithFragmentC {
  }

  /**
   * Gives fragments the same view-model key map and builder kind as their host activity, by
   * passing lookups through to it.
   */
  private static final class FragmentCImpl extends MyCustomApplicationClass_HiltComponents.FragmentC {
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call goes back to the activity component, which builds a new factory each time, so a
      // fragment and its activity do not share one factory object.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }
  }

  private static final class ViewCImpl extends MyCustomApplicationClass_HiltComponents.ViewC {
  }

  private static final class ActivityCImpl extends MyCustomApplicationClass_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The body is empty, so injecting this activity sets none of its fields; the same holds for
     * the three inject methods below.
     */
    @Override
    public void injectImportDataActivity(ImportDataActivity importDataActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectMultiUserActivity(MultiUserActivity multiUserActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new key map and a new ViewModelCBuilder. The factory uses the keys to
      // decide which view-model classes are created through the view model component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    @Override
    public Map getViewModelKeys() {
      // Keys are the lazyClassKeyName strings of the three view models, and values come from each
      // key module's provide(). LazyClassKeyMap.of wraps the string-keyed map in Dagger's
      // class-key map type.
      Map<String, Boolean> keys = new HashMap<>();
      keys.put(ImportDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImportDataViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      keys.put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide());
      keys.put(MultiUserViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, MultiUserViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      return LazyClassKeyMap.of(keys);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns a new builder, and each ViewModelCImpl it builds sets up its own
      // providers.
      return new ViewModelCBuilder(singletonCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }
  }

  /**
   * Holds the providers that the activity's view-model factory draws on: one per view model, plus
   * the repositories they depend on.
   */
  private static final class ViewModelCImpl extends MyCustomApplicationClass_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private Provider<LoginValidationRepository> loginValidationRepositoryProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<MultiUserViewModel> multiUserViewModelProvider;

    private Provider<ImportDataRepository> importDataRepositoryProvider;

    private Provider<ImportDataViewModel> importDataViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // Providers are created in dependency order. LoginValidationRepository comes first because
      // three view models take it, and UserRepository comes before the multi-user and import
      // providers that take it. None of these is wrapped in DoubleCheck, so each get() builds new
      // repositories. For example, LoginViewModel and MultiUserViewModel from the same component
      // would each receive their own LoginValidationRepository.
      this.loginValidationRepositoryProvider = LoginValidationRepository_Factory.create(singletonCImpl.provideMyCustomRepositoryClassObjProvider, singletonCImpl.provideAuthRepositoryProvider, singletonCImpl.contextProvider, singletonCImpl.provideLoginSharedPreferencesProvider, singletonCImpl.provideSettingsSharedPreferencesProvider);
      this.loginViewModelProvider = LoginViewModel_Factory.create(singletonCImpl.provideLoginSharedPreferencesProvider, singletonCImpl.provideSettingsSharedPreferencesProvider, singletonCImpl.provideAuthRepositoryProvider, loginValidationRepositoryProvider);
      this.userRepositoryProvider = UserRepository_Factory.create(singletonCImpl.provideMyCustomRepositoryClassObjProvider, singletonCImpl.provideAuthRepositoryProvider, singletonCImpl.contextProvider);
      this.multiUserViewModelProvider = MultiUserViewModel_Factory.create(singletonCImpl.provideLoginSharedPreferencesProvider, singletonCImpl.provideSettingsSharedPreferencesProvider, userRepositoryProvider, loginValidationRepositoryProvider);
      this.importDataRepositoryProvider = ImportDataRepository_Factory.create(singletonCImpl.provideMyCustomRepositoryClassObjProvider, singletonCImpl.provideAuthRepositoryProvider, userRepositoryProvider, singletonCImpl.contextProvider);
      this.importDataViewModelProvider = ImportDataViewModel_Factory.create(singletonCImpl.provideLoginSharedPreferencesProvider, singletonCImpl.provideSettingsSharedPreferencesProvider, singletonCImpl.provideAuthRepositoryProvider, userRepositoryProvider, importDataRepositoryProvider, loginValidationRepositoryProvider);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Keys are lazyClassKeyName strings. The raw (Provider) casts let typed providers, such as a
      // Provider of LoginViewModel, sit in a map declared for providers of ViewModel.
      Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> viewModels = new HashMap<>();
      viewModels.put(ImportDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) importDataViewModelProvider);
      viewModels.put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) loginViewModelProvider);
      viewModels.put(MultiUserViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) multiUserViewModelProvider);
      return LazyClassKeyMap.of(viewModels);
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // No view model here uses assisted injection, so this map is empty.
      return Collections.emptyMap();
    }
  }

  /**
   * Outlives single activity instances, so the activity components created from it share its
   * lifecycle object.
   */
  private static final class ActivityRetainedCImpl extends MyCustomApplicationClass_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      // DoubleCheck creates the ActivityRetainedLifecycle on the first
      // getActivityRetainedLifecycle call and returns that same object for the rest of this
      // component's life.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new builder bound to this retained component and to the singleton
      // component.
      return new ActivityCBuilder(singletonCImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  private static final class ServiceCImpl extends MyCustomApplicationClass_HiltComponents.ServiceC {
  }

  /**
   * The root component. Its providers are created once in initialize() and then read by every
   * child component and view model component.
   */
  private static final class SingletonCImpl extends MyCustomApplicationClass_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> provideLoginSharedPreferencesProvider;

    private Provider<SharedPreferences> provideSettingsSharedPreferencesProvider;

    private Provider<AuthAPI> provideLoginApiProvider;

    private Provider<AuthAPI> provideSBPPanelApiProvider;

    private Provider<AuthAPI> provideTMDBApiProvider;

    private Provider<AuthRepositoryInterfaceImpl> authRepositoryInterfaceImplProvider;

    private Provider<AuthRepositoryInterface> provideAuthRepositoryProvider;

    private Provider<MyCustomRepositoryClass> provideMyCustomRepositoryClassObjProvider;

    /**
     * initialize() runs inside the constructor, so every provider field is set before any child
     * builder can read it.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The context provider comes first because both SharedPreferences providers and two of the
      // interceptors take it. Likewise, the login preferences must exist before the login and SBP
      // interceptors are created.
      this.contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      this.provideLoginSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideLoginSharedPreferencesFactory.create(contextProvider));
      this.provideSettingsSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSettingsSharedPreferencesFactory.create(contextProvider));
      // Three chains with the same shape follow: an interceptor feeds an OkHttpClient, which feeds
      // a Retrofit, which yields an AuthAPI. Every client, Retrofit and API step is wrapped in
      // DoubleCheck, so each is made once per singleton component. The login and SBP interceptors
      // take the login preferences and the context, while the TMDB interceptor takes only the
      // context.
      Provider<OkHttpClient> okHttpClient = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create(BaseUrlInterceptor_Factory.create(provideLoginSharedPreferencesProvider, contextProvider)));
      Provider<Retrofit> retrofit = DoubleCheck.provider(AppModule_ProvideRetrofit_LOGIN_URLFactory.create(okHttpClient));
      this.provideLoginApiProvider = DoubleCheck.provider(AppModule_ProvideLoginApiFactory.create(retrofit));
      Provider<OkHttpClient> okHttpClientSBP = DoubleCheck.provider(AppModule_ProvideOkHttpClientSBPPanelFactory.create(BaseURLInterceptorSBP_Factory.create(provideLoginSharedPreferencesProvider, contextProvider)));
      Provider<Retrofit> retrofitSBP = DoubleCheck.provider(AppModule_ProvideRetrofit_SBP_PANEL_BASE_URLFactory.create(okHttpClientSBP));
      this.provideSBPPanelApiProvider = DoubleCheck.provider(AppModule_ProvideSBPPanelApiFactory.create(retrofitSBP));
      Provider<OkHttpClient> okHttpClientTMDB = DoubleCheck.provider(AppModule_ProvideOkHttpClientTMDBAPIFactory.create(BaseURLInterceptorTMDBAPI_Factory.create(contextProvider)));
      Provider<Retrofit> retrofitTMDB = DoubleCheck.provider(AppModule_ProvideRetrofit_TMDBFactory.create(okHttpClientTMDB));
      this.provideTMDBApiProvider = DoubleCheck.provider(AppModule_ProvideTMDBApiFactory.create(retrofitTMDB));
      // Takes all three AuthAPI providers and the login preferences. This unwrapped provider is
      // read only by the DoubleCheck provider on the next line, so one repository instance is
      // reused through that cached provider.
      this.authRepositoryInterfaceImplProvider = AuthRepositoryInterfaceImpl_Factory.create(provideLoginApiProvider, provideSBPPanelApiProvider, provideTMDBApiProvider, provideLoginSharedPreferencesProvider);
      this.provideAuthRepositoryProvider = DoubleCheck.provider(AppModule_ProvideAuthRepositoryFactory.create(authRepositoryInterfaceImplProvider));
      // Not wrapped in DoubleCheck, so every get() goes back to the module's provide method,
      // unlike the cached providers above.
      this.provideMyCustomRepositoryClassObjProvider = AppModule_ProvideMyCustomRepositoryClassObjFactory.create();
    }

    @Override
    public void injectMyCustomApplicationClass(MyCustomApplicationClass myCustomApplicationClass) {
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // Returns an empty set, so no value is supplied for this setting.
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new retained-component builder bound to this singleton component.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service builders need no parent reference, because the service component has no members.
      return new ServiceCBuilder();
    }
  }
}
