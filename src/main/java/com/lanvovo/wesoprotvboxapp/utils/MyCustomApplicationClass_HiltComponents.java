package com.lanvovo.wesoprotvboxapp.utils;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.lanvovo.wesoprotvboxapp.activity.ImportDataActivity_GeneratedInjector;
import com.lanvovo.wesoprotvboxapp.activity.LoginActivity_GeneratedInjector;
import com.lanvovo.wesoprotvboxapp.activity.MultiUserActivity_GeneratedInjector;
import com.lanvovo.wesoprotvboxapp.activity.SplashActivity_GeneratedInjector;

import i5.c_2;
import i5.e_2;
import i5.f_2;
import i5.g_2;

import java.util.Map;
import java.util.Set;

public final class MyCustomApplicationClass_HiltComponents {
  /**
   * Private constructor: this class only holds the nested component types and is never
   * instantiated.
   */
  private MyCustomApplicationClass_HiltComponents() {}

  /**
   * Per-service component; its builder takes the Service instance before build().
   */
  public abstract static class ServiceC implements i5.d_2, s5.a_2 {
    public interface Builder extends k5.d_2 {
      i5.d_2 build();

      k5.d_2 service(Service service);
    }
  }

  /**
   * Application-wide component; it injects MyCustomApplicationClass and hands out the retained and
   * service component builders.
   */
  public abstract static class SingletonC implements MyCustomApplicationClass_GeneratedInjector,
      m5.b_2.b_3,
      s5.a_2 {
    public abstract Set getDisableFragmentGetContextFix();

    @Override
    public abstract k5.b_2 retainedComponentBuilder();

    public abstract k5.d_2 serviceComponentBuilder();
  }

  /**
   * Per-view component, built from the View it serves.
   */
  public abstract static class ViewC implements e_2, s5.a_2 {
    public interface Builder extends k5.e_2 {
      e_2 build();

      k5.e_2 view(View view);
    }
  }

  /**
   * View component built inside a fragment, so it is reached from FragmentC rather than directly
   * from an activity.
   */
  public abstract static class ViewWithFragmentC implements g_2, s5.a_2 {
    public interface Builder extends k5.g_2 {
      g_2 build();

      k5.g_2 view(View view);
    }
  }

  /**
   * Per-fragment component; builds from a Fragment and hands out builders for views inside it.
   */
  public abstract static class FragmentC implements c_2, s5.a_2 {
    public interface Builder extends k5.c_2 {
      c_2 build();

      k5.c_2 fragment(Fragment fragment);
    }

    public abstract l5.a_2.b_2 getHiltInternalFactoryFactory();

    public abstract k5.g_2 viewWithFragmentComponentBuilder();
  }

  /**
   * Per-ViewModel component, built from a SavedStateHandle plus a lifecycle; exposes the view
   * model maps.
   */
  public abstract static class ViewModelC implements l5.c_2.c_3, f_2, s5.a_2 {
    public interface Builder extends k5.f_2 {
      @Override
      f_2 build();

      @Override
      k5.f_2 savedStateHandle(SavedStateHandle handle);

      @Override
      k5.f_2 viewModelLifecycle(h5.c_2 viewModelLifecycle);
    }

    @Override
    public abstract Map getHiltViewModelMap();

    @Override
    public abstract Map getHiltViewModelAssistedMap();
  }

  /**
   * One activity component implements every activity injector, so a new injected activity needs
   * its interface added here.
   */
  public abstract static class ActivityC implements ImportDataActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MultiUserActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      i5.a_2,
      l5.a_2.a_3,
      s5.a_2 {
    public interface Builder extends k5.a_2 {
      @Override
      k5.a_2 activity(Activity activity);

      @Override
      i5.a_2 build();
    }

    @Override
    public abstract l5.a_2.b_2 getHiltInternalFactoryFactory();

    public abstract Map getViewModelKeys();

    public abstract k5.f_2 getViewModelComponentBuilder();

    public abstract k5.e_2 viewComponentBuilder();

    public abstract k5.c_2 fragmentComponentBuilder();
  }

  /**
   * Outlives configuration changes; built from a saved-state holder and hands out activity
   * component builders.
   */
  public abstract static class ActivityRetainedC implements i5.b_2, m5.a_2.a_3, m5.b_2.d_2, s5.a_2 {
    public interface Builder extends k5.b_2 {
      @Override
      i5.b_2 build();

      @Override
      k5.b_2 savedStateHandleHolder(m5.f_2 savedStateHandleHolder);
    }

    @Override
    public abstract k5.a_2 activityComponentBuilder();

    @Override
    public abstract h5.a_2 getActivityRetainedLifecycle();
  }

  /**
   * Each BuilderModule binds a component's Builder to the builder interface it extends.
   */
  public interface ActivityRetainedCBuilderModule {
    k5.b_2 bind(ActivityRetainedC.Builder impl);
  }

  public interface ServiceCBuilderModule {
    k5.d_2 bind(ServiceC.Builder impl);
  }

  public interface ViewCBuilderModule {
    k5.e_2 bind(ViewC.Builder impl);
  }

  public interface ViewModelCBuilderModule {
    k5.f_2 bind(ViewModelC.Builder impl);
  }

  public interface ViewWithFragmentCBuilderModule {
    k5.g_2 bind(ViewWithFragmentC.Builder impl);
  }

  public interface FragmentCBuilderModule {
    k5.c_2 bind(FragmentC.Builder impl);
  }

  public interface ActivityCBuilderModule {
    k5.a_2 bind(ActivityC.Builder impl);
  }
}
