package app.injection;

import androidx.viewpager2.widget.ViewPager2;

import com.cylezo.mygpslocation.AppModule;
import di.support.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PagerCallbackFactory implements Provider<ViewPager2.OnPageChangeCallback> {
  private final Provider<EventBus> componentProvider;

  public PagerCallbackFactory(Provider<EventBus> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public ViewPager2.OnPageChangeCallback get() {
    return providePagerCallback(componentProvider.get());
  }

  public static PagerCallbackFactory create(Provider<EventBus> componentProvider) {
    return new PagerCallbackFactory(componentProvider);
  }

  /**
   * Supplies the page-change callback from createPageChangeCallback for the provided EventBus. It
   * is rebuilt on every get(), and a null result throws NullPointerException.
   */
  public static ViewPager2.OnPageChangeCallback providePagerCallback(EventBus component) {
    return Preconditions.checkProvidesNotNull(AppModule.createPageChangeCallback(component));
  }
}
