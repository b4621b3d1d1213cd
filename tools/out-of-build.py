#!/usr/bin/env python3
"""Recomputes the list of first-commit files kept out of the build (a developer tool).

Clears the list in pom.xml (between BEGIN/END out-of-build), compiles (mvn -o compile, aapt
skipped: run `mvn generate-sources` once before), adds every file that fails, and repeats until
the build passes. Then writes the list, with each file's first compile error as its reason, into
README.md between the same markers. Usage: python3 tools/out-of-build.py
"""
import os, re, subprocess

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM, README = os.path.join(ROOT, 'pom.xml'), os.path.join(ROOT, 'README.md')
BEGIN, END = '<!-- BEGIN out-of-build -->', '<!-- END out-of-build -->'
ERR = re.compile(r'^\[ERROR\] ' + re.escape(ROOT) +
                 r'/target/app-src/(\S+?\.(?:kt|java))(?:: \(\d+, \d+\)|:\[\d+,\d+\]) (.*)$'
                 r'(?:\n\[ERROR\]\s+symbol:\s+(.*))?', re.M)


# Why a file stays out, where the first compile error does not say it (path prefix -> reason).
WHY = {
    'com/zebra/': 'Zebra SDK internals that nothing in the app calls; they need the rest of that SDK, '
                  'which is not served (the app\'s Zebra discovery runs on the stand-in in stubs/)',
    'app/zebra/': 'the legacy bridge of the Zebra SDK; nothing in the app calls it and it needs the '
                  'rest of that SDK, which is not served',
    'com/github/': 'a piece of a Gradle licence-report plugin in Groovy; nothing in the app calls it',
    'com/google/firestore/': 'a protobuf piece of Firestore\'s wire format; nothing in the app calls it',
    'metadata/': 'Kotlin metadata internals under obfuscated names; nothing in the app calls them',
    'breadcrumbs/': 'Crashlytics internals; nothing in the app calls them and the SDK is not served',
    'app/crashlytics/': 'Crashlytics internals; nothing in the app calls them and the SDK is not served',
    'app/datatransport/': 'Google datatransport internals; nothing in the app calls them',
    'app/scheduling/': 'Google datatransport internals; nothing in the app calls them',
    'app/events/': 'the event bus of Firebase components; nothing in the app calls it',
    'tasks/': 'an outside-library piece under an obfuscated annotation its use does not identify; '
              'nothing in the app calls it',
    'app/database/': 'needs Error Prone annotations newer than the build\'s; nothing in the app calls it',
    'app/report/': 'needs a StackTraceMapper that is not in the tree; nothing in the app calls it',
    'androidx/compose/material3/': 'a Compose Material3 internal over Material3Element, a type that no '
                                   'served Compose library has (material3 1.3.1 has none); nothing in '
                                   'the app calls it',
    'com/velbetec/calrevio/authentication/AuthActivity.kt': 'older twin of AuthenticationActivity, '
        'written for an older WebViewActivity (WebManager, startMe), the older LoginViewModel states '
        'and the SettingsNavigation drawer',
    'com/velbetec/calrevio/printing/calrevioPrint/ui/JournalActivity.kt':
        'older twin of the journal in SelectDocumentActivity, written for an older JournalAdapter, a '
        'SwipeToDeleteCallback that is not in the tree and view-model members '
        '(allPrintJobsByUserIdAndOrganizationId, cancelPrintJob, deleteJournalByState) that '
        'CalrevioPrinterViewModel lacks',
    'com/velbetec/calrevio/printing/calrevioPrint/ui/PullPrintingPreferencesActivity.kt':
        'older twin of settings/PullPrintingPreferencesActivity; its view binding '
        '(ActivityPullPrintingPreferencesBinding) and layout are not in the tree',
    'com/velbetec/calrevio/printing/calrevioPrint/ui/printerselection/AllPrinterSelectionFragment.kt':
        'older generation of printer selection (PrinterPagerAdapter and its fragments are the live '
        'one), written for an older AbstractPrinterRecyclerViewAdapter (setPrinterList with the '
        'last-used printer, getItem by position, allItems); the live adapter keeps models and reports '
        'the clicked printer, not its position',
    'com/velbetec/calrevio/printing/calrevioPrint/ui/printerselection/PrinterSelectionAdapter.kt':
        'older generation of printer selection (PrinterPagerAdapter is the live one); nothing calls '
        'it, and its first page is AllPrinterSelectionFragment, which stays out',
    'com/velbetec/calrevio/settings/SettingsNavigation.kt': 'the older drawer navigation, used only '
        'by AuthActivity; it reads an initViewModel that InitActivity does not have and '
        'SelectDocumentActivity keeps private, with an InitViewModel.stateSuccess() the live one lacks',
    'com/velbetec/calrevio/errorhandling/ExceptionManager.java': 'nothing in the app calls it; it '
        'posts AuthenticationEvent and NotificationEvent, which stay out, and calls an '
        'InitActivity.getIntent that the live InitActivity lacks',
    'com/velbetec/calrevio/errorhandling/': 'only ExceptionManager, which stays out, uses it; it '
        'extends BasicEvent, which is not in the tree',
    'com/velbetec/calrevio/permission/': 'nothing in the app calls it; it needs classes '
        '(PermissionRequestResultEvent, RuntimePermissionCheckActivity) that are not in the tree',
}


def why(path, error):
    for prefix, reason in WHY.items():
        if path.startswith(prefix):
            return '%s (first error: %s)' % (reason, error)
    return error


def write_pom(files):
    s = open(POM).read()
    a, b = s.index(BEGIN), s.index(END)
    body = BEGIN + '\n' + ''.join('                    <exclude>%s</exclude>\n' % f for f in sorted(files))
    open(POM, 'w').write(s[:a] + body + '                    ' + s[b:])


def main():
    out, reasons = set(), {}
    write_pom(out)
    for _ in range(40):
        r = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dmaven.antrun.skip=true'], cwd=ROOT,
                           capture_output=True, text=True)
        if r.returncode == 0:
            break
        new = {}
        for m in ERR.finditer(r.stdout):
            if m.group(1) not in out:
                new.setdefault(m.group(1), m.group(2).strip() + (': ' + m.group(3).strip() if m.group(3) else ''))
        if not new:
            raise SystemExit('the build fails outside the sources:\n' + r.stdout[-3000:])
        out |= set(new)
        reasons.update(new)
        write_pom(out)
    s = open(README).read()
    a, b = s.index(BEGIN), s.index(END)
    lines = ''.join('- `%s`: %s\n' % (f, why(f, reasons[f]).replace('`', "'")) for f in sorted(out))
    open(README, 'w').write(s[:a] + BEGIN + '\n' + lines + s[b:])
    print(len(out), 'files out of the build')


if __name__ == '__main__':
    main()
