package city;

import mvp.BasePresenter;
import mvp.BaseView;

/**
 * The region picker's presenter; the settings screen uses it too.
 */
public class CityPresenter extends BasePresenter<BaseView> {
}
